/*
 * Shows search results for the term passed in the "tag_search" extra in a two-column staggered
 * grid that loads more pages on scroll. onCreate builds the adapter and calls setupRecyclerView
 * only when extras are present; setupRecyclerView attaches the scroll listener and requests page 1
 * through loadResults. Later pages go through loadNextPage. page_number and isLoadingMore are
 * shared with the scroll listener and with onRefresh, which resets both and reloads page 1.
 */
package com.quabenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.VideoAdapter;

import app.ads.AdLoader;

import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.network.APIClient;

import app.responses.SearchResponse;

import app.models.Video;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ads.nativead.AppUtils;

public class SearchActivity extends AppCompatActivity {
    private final boolean debug = false;
    /**
     * Backing list for the adapter. It holds the templates from every loaded page in order, plus
     * the null entries inserted by the response handlers.
     */
    ArrayList<Video> videoItems = new ArrayList<Video>();
    private StaggeredGridLayoutManager layoutManager;
    private int totalItemCount, visibleItemCount, firstVisiblePosition;
    private RecyclerView allVideos;
    /**
     * Page last requested. It starts at 1, is raised by the scroll listener before each next-page
     * request and is reset by onRefresh.
     */
    private int page_number = 1;
    private LinearLayout progressBar;
    /**
     * True from the moment the scroll listener asks for a page until that request succeeds or
     * fails, so scrolling cannot send overlapping requests.
     */
    private boolean isLoadingMore = false;
    VideoAdapter adapter;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private String searchTerm = "Latest";
    private LinearLayout noDataLayout;
    private ImageView backButton;
    private TextView searchedTermText;

    private void bindViews() {
        backButton = findViewById(R.id.back);
        searchedTermText = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        allVideos = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        progressBar = findViewById(R.id.progreee);
    }

    private void onRefresh() {
        videoItems.clear();
        // The adapter only exists when the screen was opened with extras
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Paging restarts at 1 and the guard is cleared, so scrolling can fetch page 2 again after
        // the reload.
        page_number = 1;
        isLoadingMore = false;
        loadResults(searchTerm);
        // The spinner stops at once because loadResults only enqueues the request; its callbacks
        // also clear it.
        refreshLayout.setRefreshing(false);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_search);
        bindViews();
        activity = this;
        new AdLoader(SearchActivity.this).loadBanner(SearchActivity.this);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // The trimmed term is what gets sent to the server, while the header shows the text as
            // it was passed.
            searchTerm = intent.getStringExtra("tag_search").trim();
            searchedTermText.setText(intent.getStringExtra("tag_search"));
            adapter = new VideoAdapter(SearchActivity.this, videoItems);
            setupRecyclerView();
        }

        refreshLayout.setOnRefreshListener(this::onRefresh);

        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Requests the first page of the current term and, on success, rebuilds the adapter from the
     * whole list; used by setup and by refresh.
     */
    private void loadResults(String search) {
        progressBar.setVisibility(View.VISIBLE);
        // Called with true here and with false in both callbacks, so the flag is switched back
        // whether the request succeeds or fails.
        AppUtils.applyWindowFlags(activity, true);
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.quabenia");
        object.addProperty("page", page_number);
        object.addProperty("search", search);
        APIClient.getApiService().getSearchedTemplates(object).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                AppUtils.applyWindowFlags(activity, false);

                if (videoItems.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();
                    // Example: 7 templates give 8 entries, with a null before template index 3; 12
                    // templates get nulls before indices 3 and 9. The count restarts with each
                    // response, so the positions are per page, not per list.
                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        // a null entry marks an extra slot in the list
                        if (i % 6 == 3) {
                            videoItems.add(null);
                        }
                        videoItems.add(searchResponse.getTemplates().get(i));
                    }
                    // A new adapter is attached on each first-page load, replacing the one made in
                    // onCreate.
                    adapter = new VideoAdapter(activity, videoItems);
                    allVideos.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    AppUtils.applyWindowFlags(activity, false);
                    refreshLayout.setRefreshing(false);
                    noDataLayout.setVisibility(videoItems.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A non-success code or an empty body takes the same path as a network
                    // failure; the throwable argument is not read there.
                    onFailure(call, null);
                }
            }
        });

    }

    /**
     * Fetches page_number, already raised by the scroll listener, and appends to the existing
     * list. It is reached only from that listener, which exists only after the adapter is created,
     * so adapter is non-null here.
     */
    private void loadNextPage(String search) {
        final int sentPage = page_number;
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.quabenia");
        object.addProperty("page", page_number);
        object.addProperty("search", search);
        APIClient.getApiService().getSearchedTemplates(object).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // The failed page is taken back, so the next scroll asks for it again, unless a
                // refresh has restarted paging since it was sent.
                if (page_number == sentPage) page_number--;
                // Cleared on failure too, so the next scroll that reaches the end retries.
                isLoadingMore = false;
                progressBar.setVisibility(View.GONE);
                if (videoItems.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();
                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        // a null entry marks an extra slot in the list
                        if (i % 6 == 3) {
                            videoItems.add(null);
                        }
                        videoItems.add(searchResponse.getTemplates().get(i));
                    }
                    adapter.setVideos(videoItems);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    AppUtils.applyWindowFlags(activity, false);
                    isLoadingMore = false;
                } else {
                    onFailure(call, null);
                }
            }
        });

    }

    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        allVideos.setLayoutManager(layoutManager);
        allVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
                super.onScrolled(recyclerView, deltaX, deltaY);
                // RecyclerView also calls onScrolled with zero deltas after a layout changes the
                // visible range, so a first page short enough to fit on screen can request the
                // next page without any scrolling.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] positions = layoutManager.findFirstVisibleItemPositions(null);
                if (positions != null && positions.length > 0)
                    firstVisiblePosition = positions[0];
                if (!isLoadingMore) {
                    // Fires when visibleItemCount plus the first span's position reaches
                    // totalItemCount; isLoadingMore blocks repeats while it is set.
                    if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                        // Example: with 20 items, 6 children attached and the first span starting
                        // at 14, 6 + 14 = 20 reaches 20, so page_number goes from 1 to 2 and a
                        // request is scheduled.
                        isLoadingMore = true;
                        page_number++;
                        progressBar.setVisibility(View.VISIBLE);
                        // The request is posted 100 ms later on the main thread. By then the
                        // progress view is already visible and isLoadingMore already blocks
                        // further triggers.
                        new Handler(getMainLooper()).postDelayed(() -> {
                            loadNextPage(searchTerm);
                            AppUtils.applyWindowFlags(activity, false);
                        }, 100);
                    }
                }
            }
        });

        // Without a connection no request is made, and the grid stays empty until a
        // pull-to-refresh.
        if (AppUtils.isNetworkConnected(activity)) {
            loadResults(searchTerm);
        }

    }
}
