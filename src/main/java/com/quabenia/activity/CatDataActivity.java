/*
 * Shows paged search results for a tag or category in a two-column staggered grid. Each request
 * sends the app id, page number and search term to the search endpoint. The first page comes from
 * searchTemplates, which builds a new adapter; later pages come from loadMoreTemplates, which the
 * scroll listener triggers near the end of the list and which appends to the same items list. page
 * and isLoading are shared by the scroll listener, both request callbacks and refreshSearch, which
 * clears the list and restarts at page 1. Grid setup and the first search happen only when the
 * intent carries extras.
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

import app.ads.AdManager;

import app.responses.SearchResponse;

import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.network.APIClient;

import java.util.ArrayList;

import app.models.Video;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ads.nativead.AppUtils;

public class CatDataActivity extends AppCompatActivity {
    VideoAdapter adapter;
    /**
     * Results of every page loaded so far, with null entries inserted; the adapters read this same
     * list.
     */
    ArrayList<Video> items = new ArrayList<>();
    private Activity activity;
    private StaggeredGridLayoutManager layoutManager;
    private ImageView backButton;
    private TextView searchedTermText;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noDataLayout;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private AdManager adManager;
    /**
     * Replaced by the trimmed tag_search extra when extras are present.
     */
    private String searchTerm = "Latest";
    /**
     * Page number sent with each request; raised before each load-more and lowered again if that
     * load fails.
     */
    private int page = 1;
    private int firstVisibleItem;
    private int totalItemCount;
    /**
     * While true, scrolling starts no further load-more request.
     */
    private boolean isLoading = false;
    private int visibleItemCount;

    private void initViews() {
        backButton = findViewById(R.id.back);
        searchedTermText = findViewById(R.id.searched_term);
        swipeRefresh = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        progressLayout = findViewById(R.id.progreee);
    }

    /**
     * Clearing items and notifying first keeps stale rows off screen; paging then restarts at page
     * 1 and searchTemplates builds a new adapter.
     */
    private void refreshSearch() {
        items.clear();
        // The adapter only exists when the screen was opened with extras
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        isLoading = false;
        swipeRefresh.setRefreshing(false);
        searchTemplates(searchTerm);
    }

    private void handleBack() {
        // With the "pop" extra, back opens MainActivity and closes this screen instead of
        // returning to the previous one.
        if (getIntent().hasExtra("pop")) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        } else {
            onBackPressed();
        }
    }

    private void onBackClick(View view) {
        // handleBack is passed to adManager.showAd rather than called directly.
        adManager.showAd(this::handleBack);
    }

    /**
     * Appends to items rather than replacing them, so a fresh result set relies on refreshSearch
     * having cleared the list.
     */
    private void searchTemplates(String keyword) {
        swipeRefresh.setRefreshing(true);
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.quabenia");
        object.addProperty("page", page);
        object.addProperty("search", keyword);
        APIClient.getApiService().getSearchedTemplates(object)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            SearchResponse videoResponse = response.body();
                            for (int i = 0; i < videoResponse.getTemplates().size(); i++) {
                                // A null goes before each template whose index in this response,
                                // modulo AppUtils.spanCount, equals AppUtils.maxSpanCount; i
                                // starts at 0 for each response, so the pattern restarts per page.
                                if (i % AppUtils.spanCount == AppUtils.maxSpanCount) {
                                    items.add(null);
                                }
                                items.add(videoResponse.getTemplates().get(i));

                            }


                            adapter = new VideoAdapter(activity, items);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            isLoading = false;
                            swipeRefresh.setRefreshing(false);
                            // The no-data layout shows only when the list is still empty after a
                            // successful response.
                            noDataLayout.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // A non-success status or null body goes through onFailure with a null
                            // throwable, which that method does not read.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable throwable) {
                        swipeRefresh.setRefreshing(false);
                        progressLayout.setVisibility(View.GONE);
                        if (items.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Appends the next page through the existing adapter. On failure isLoading goes back to false
     * and page loses its increment, unless a refresh has restarted paging since, so the next scroll
     * asks for the same page again.
     */
    private void loadMoreTemplates(String keyword) {
        final int sentPage = page;
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.quabenia");
        object.addProperty("page", page);
        object.addProperty("search", keyword);
        APIClient.getApiService().getSearchedTemplates(object)
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            SearchResponse videoResponse = response.body();
                            for (int i = 0; i < videoResponse.getTemplates().size(); i++) {
                                if (i % AppUtils.spanCount == AppUtils.maxSpanCount) {
                                    items.add(null);
                                }
                                items.add(videoResponse.getTemplates().get(i));

                            }

                            // Passes the same grown list and rebinds everything with
                            // notifyDataSetChanged.
                            adapter.setVideos(items);
                            adapter.notifyDataSetChanged();
                            isLoading = false;

                        } else {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable throwable) {
                        if (page == sentPage) page--;
                        isLoading = false;
                        progressLayout.setVisibility(View.GONE);
                        if (items.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void setupRecycler() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 20 items in total, 6 children on screen and first visible position 14
                // give 6 + 14 >= 20, so the next page loads. Only the first span's first visible
                // position is used.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    firstVisibleItem = firstVisibleItems[0];
                }
                if (!isLoading) {

                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        isLoading = true;
                        page = page + 1;
                        progressLayout.setVisibility(View.VISIBLE);
                        // The progress layout is hidden 100 ms later, right after the request is
                        // enqueued, not when it answers.
                        new Handler(getMainLooper()).postDelayed(() -> {
                            loadMoreTemplates(searchTerm);
                            progressLayout.setVisibility(View.GONE);

                        }, 100);
                    }
                }
            }
        });
        // Without a connection the first search is skipped, and the grid stays empty until a swipe
        // refresh.
        if (AppUtils.isNetworkConnected(activity)) {
            searchTemplates(searchTerm);
        }
    }

    @Override
    public void onBackPressed() {
        // System back uses the same "pop" rule as handleBack.
        if (getIntent().hasExtra("pop")) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search);
        initViews();
        activity = this;
        adManager = AdManager.getInstance(this);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Any extras trigger setup; the request uses the trimmed tag_search, while the label
            // shows it untrimmed.
            searchTerm = intent.getStringExtra("tag_search").trim();
            searchedTermText.setText(intent.getStringExtra("tag_search"));
            // This adapter is not attached to the RecyclerView; the first successful search
            // attaches a new one.
            adapter = new VideoAdapter(this, items);
            setupRecycler();
        }
        // The refresh listener is set even without extras, so a swipe then searches the default
        // term "Latest".
        swipeRefresh.setOnRefreshListener(this::refreshSearch);
        backButton.setOnClickListener(this::onBackClick);
    }
}
