/*
 * Shows a search box above a vertical list of result sections, one per fixed tag (Latest,
 * Trending, Most Viewed), each filled with page 1 of the search results for that tag. Submitting a
 * non-empty keyword opens SearchActivity instead of searching here. onViewCreated fires one
 * loadSection per tag, and each success appends a section and rebuilds the adapter over the
 * sections list. A pull-to-refresh empties the list and, after a short delay, swaps in a new list
 * and fires the tags again. loadSection uses the list object itself as the round token, so answers
 * meant for an old list are dropped.
 */
package app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.activity.SearchActivity;
import com.quabenia.network.APIClient;

import app.responses.SearchResponse;

import app.models.SearchSection;
import app.models.Video;

import app.adapters.CategoryListAdapter;

import app.config.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    private Activity activity;
    private EditText searchBar;
    private ImageView backButton;
    /**
     * Sections shown in resultsList. Each refresh replaces this with a new object, and loadSection
     * compares against that object to drop stale responses.
     */
    List<SearchSection> sections;
    private LottieAnimationView noDataAnimation;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView resultsList;
    private LinearLayout notFoundLayout;
    /**
     * Tags searched to build the sections, requested in list order.
     */
    private ArrayList<String> recentTags;
    /**
     * Rebuilt each time a section loads; it stays null until the first one arrives.
     */
    CategoryListAdapter sectionAdapter;

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.back);
        searchBar = view.findViewById(R.id.search_bar_edit_text);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        resultsList = view.findViewById(R.id.recyclerview);
        notFoundLayout = view.findViewById(R.id.ll_not_found);
        noDataAnimation = view.findViewById(R.id.lottiAnimationNodata);

        // The not-found animation starts here, once, whether or not its layout is visible.
        noDataAnimation.playAnimation();
    }


    /**
     * Editor action handler. Other actions return false so the editor keeps its default handling,
     * and the search action is always consumed. The keyword is not trimmed, so a box holding only
     * spaces still opens SearchActivity.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String keyword = searchBar.getText().toString();
        if (!keyword.isEmpty()) {
            startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", keyword));
        } else {
            Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
        }
        return true;
    }


    /**
     * Requests run in parallel, so sections are added in order of arrival, not tag order. Each
     * success rebuilds the adapter over the whole list, and the first one stops the refresh
     * spinner, as does a failed request.
     */
    public void loadSection(final String section) {

        // A fresh list for each call, so each section holds only its own tag's results.
        final List<Video> results = new ArrayList<>();
        final List<SearchSection> round = sections;
        JsonObject json = new JsonObject();
        json.addProperty("app", "com.quabenia");
        json.addProperty("search", section);
        // Only the first page of each tag is requested; there is no paging on this screen.
        json.addProperty("page", 1);
        APIClient.getApiService().getAllTemplates(json).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResponse> call, @NonNull Response<SearchResponse> response) {
                // A response to an earlier round, sent before a refresh replaced the list, is dropped.
                if (round != sections) return;
                if (response.isSuccessful() && response.body() != null) {
                    results.addAll(response.body().getTemplates());
                    SearchSection mainSection = new SearchSection();
                    mainSection.setName(section);
                    mainSection.setVideos(results);
                    // Appends to sections, still the list this request's round was sent for.
                    sections.add(mainSection);

                    sectionAdapter = new CategoryListAdapter(activity, sections);
                    resultsList.setAdapter(sectionAdapter);
                    swipeRefresh.setRefreshing(false);

                    notFoundLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchResponse> call, @NonNull Throwable t) {
                if (round != sections) return;
                // The spinner stops; with no section loaded the not-found view shows.
                swipeRefresh.setRefreshing(false);
                if (sections.isEmpty()) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_search_view1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        activity = getActivity();
        new AdLoader(activity).loadBanner(activity, view);
        PrefsStore.initPrefs(activity);
        // Created before the first loadSection calls, which capture this list as their round.
        sections = new ArrayList<>();
        recentTags = new ArrayList<>();
        recentTags.add("Latest");
        recentTags.add("Trending");
        recentTags.add("Most Viewed");

        // The spinner shows from the start; the first section to load, or a failed one, stops it.
        swipeRefresh.setRefreshing(true);
        // The list is cleared and the adapter notified at once, so the screen empties. The 100 ms
        // post then builds new list objects, and responses still outstanding at that swap fail the
        // identity check in loadSection.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sections.clear();
                if (sectionAdapter != null) sectionAdapter.notifyDataSetChanged();
                recentTags.clear();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recentTags = new ArrayList<>();
                        sections = new ArrayList<>();
                        recentTags.add("Latest");
                        recentTags.add("Trending");
                        recentTags.add("Most Viewed");

                        for (int i = 0; i < recentTags.size(); i++) {
                            loadSection(recentTags.get(i));
                        }
                    }
                }, 100);
            }
        });

        // Initial round, matching the spinner started above.
        for (int i = 0; i < recentTags.size(); i++) {
            loadSection(recentTags.get(i));
        }

        // Set after the requests are queued. Retrofit delivers their callbacks later on the main
        // thread, so the manager is in place before any adapter is attached.
        resultsList.setLayoutManager(new LinearLayoutManager(activity));
        searchBar.setOnEditorActionListener((textView, actionId, event) -> onSearchAction(textView, actionId, event));

    }

}
