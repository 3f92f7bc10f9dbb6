/*
 * Lists categories loaded from the server and lets the user search by keyword. Submitting
 * non-empty text shows an interstitial through AdManager, and once it closes, SearchLaunchListener
 * opens SearchActivity with that text. Tapping a category opens SearchActivity with its name
 * directly, without the ad. The back button also waits for the ad to close before leaving, and
 * both onCreate and pull-to-refresh fetch the list through loadCategories.
 */
package com.quabenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CategoryAdapter;

import app.ads.AdLoader;
import app.ads.AdManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.network.APIClient;

import app.models.CategoryResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewActivity extends AppCompatActivity {
    private ImageView backButton;
    private EditText searchEditText;
    private RecyclerView categoryRecycler;
    private LinearLayout progressBar;
    private LinearLayout notFoundLayout;
    private SwipeRefreshLayout swipeRefresh;

    private ArrayList<String> categoryNames;
    private LottieAnimationView noDataAnimation;
    /**
     * Package-private because SearchLaunchListener uses it as the Intent context. It is set in
     * onCreate before any listener can fire.
     */
    Activity activity;

    private AdManager interstitialHelper;

    private void bindViews() {
        backButton = findViewById(R.id.back);
        searchEditText = findViewById(R.id.search_bar_edit_text);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        categoryRecycler = findViewById(R.id.recyclerview);
        notFoundLayout = findViewById(R.id.ll_not_found);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        noDataAnimation.playAnimation();
        progressBar = findViewById(R.id.progreee);
    }

    private void goBack() {
        onBackPressed();
    }

    private void onBackClicked(View view) {
        // showAd takes the close listener, so the screen is left only after AdManager reports that
        // the ad closed.
        interstitialHelper.showAd(this::goBack);
    }

    /**
     * Consumes the search action whether or not text was entered, and returns false for other
     * actions so the editor handles them as usual.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchTerm = searchEditText.getText().toString();
            // The text is not trimmed here, so spaces alone pass this check; SearchActivity trims
            // the term before sending it.
            if (!searchTerm.isEmpty()) {
                interstitialHelper.showAd(new SearchLaunchListener(this, searchTerm));
            } else {
                Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    private void onRefresh() {
        categoryNames.clear();
        loadCategories();
        // Stopped right away because loadCategories is asynchronous; its callbacks clear it as
        // well.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search_view);
        bindViews();
        activity = this;
        new AdLoader(SearchViewActivity.this).loadBanner(SearchViewActivity.this);
        interstitialHelper = AdManager.getInstance(this);

        categoryNames = new ArrayList<>();

        loadCategories();

        backButton.setOnClickListener(this::onBackClicked);
        searchEditText.setOnEditorActionListener(this::onSearchAction);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        swipeRefresh.setOnRefreshListener(this::onRefresh);

    }


    /**
     * Posts a body holding only the app id. On success it builds a new adapter and layout manager
     * each time, while a failure leaves whatever list was shown before.
     */
    public void loadCategories() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.quabenia");
        APIClient.getApiService().getAllCategory(object).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CategoryAdapter adapter = new CategoryAdapter(activity, response.body().getCategories());
                    categoryRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    categoryRecycler.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // The tap listener is attached after the adapter is set. It passes the tapped
                    // category's name in the same "tag_search" extra that SearchLaunchListener
                    // uses.
                    adapter.setListener((position, categories) -> startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", categories.get(position).getName())));
                } else {
                    // A non-success code or a missing body is handled as a failure; the null
                    // throwable is not read.
                    onFailure(call, null);
                }
            }
        });
    }
}
