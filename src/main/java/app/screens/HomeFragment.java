/*
 * Shows a two-column grid of videos that is loaded page by page from the remote API, with a banner
 * slider and a horizontal category row above it. onViewCreated binds the views, starts the banner
 * and category requests, builds the sort dialog and the scroll listener, then loads the first page
 * or shows the offline layout. loadVideos fetches a page and sets a new adapter over the shared
 * videos list. loadMoreVideos appends later pages to that same list when the listener sees the end
 * of the grid. refreshVideos and changeSort empty the list, reset page and isLoading, and bump
 * round, so responses to requests sent earlier are dropped.
 */
package app.screens;

import app.ads.nativead.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.activity.SearchActivity;
import com.quabenia.network.APIClient;
import com.smarteist.autoimageslider.SliderView;

import app.adapters.CategoryAdapter;
import app.adapters.SliderAdapter;
import app.adapters.VideoAdapter;

import app.models.Banner;
import app.models.Category;
import app.models.CategoryResponse;
import app.models.Video;

import app.responses.SearchResponse;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * One-based page sent with each video request. The scroll listener advances it before each
     * load-more, a failed load-more takes it back, and refresh and sort reset it to 1.
     */
    private int page = 1;
    /**
     * Sort name sent as the cat field of each video request. changeSort replaces it with Random,
     * Popular, Latest or Oldest, and the retry button sets it back to Latest.
     */
    private String category = "Latest";
    Activity activity;
    /**
     * Backing list of the grid, shared by reference with the adapter that loadVideos creates. Null
     * entries sit among the videos, and onViewCreated gives each new view a fresh list.
     */
    ArrayList<Video>videos = new ArrayList<>();
    /**
     * These three scroll-position values are written by the scroll listener on each onScrolled
     * call and read there to test for the end of the grid.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private StaggeredGridLayoutManager gridManager;
    private ImageView sortButton;
    private RecyclerView videoList;
    /**
     * Created anew by each successful loadVideos. loadMoreVideos calls replaceVideos on it, while
     * refresh and sort only notify it once it exists.
     */
    VideoAdapter videoAdapter;
    private LinearLayout loadingLayout;
    private SliderView bannerSlider;
    private ProgressBar sliderProgress;
    private RecyclerView categoryList;
    /**
     * Built once by setupSortDialog. loadVideos dismisses it, so setupSortDialog must run before
     * the first video request.
     */
    private Dialog sortDialog;
    private LinearLayout toolbarLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView moveToTopButton;
    private LinearLayout noInternetLayout;
    private CardView tryAgainCard;
    /**
     * Keeps the scroll trigger to one pending load-more. The listener sets it; a finished
     * load-more, refresh or sort clears it.
     */
    private boolean isLoading = false;
    /**
     * Counts refreshes and sorts; a response to a request sent before the latest one is dropped.
     */
    private int round = 0;

    /**
     * Looks up the views this fragment drives in the inflated layout; it has to run before any
     * loader or listener touches them.
     */
    private void bindViews(View view) {
        videoList = view.findViewById(R.id.rvVideoList);
        categoryList = view.findViewById(R.id.rvCategory);
        toolbarLayout = view.findViewById(R.id.toolbar1);
        bannerSlider = view.findViewById(R.id.imageSlider);
        sliderProgress = view.findViewById(R.id.sliderProgress);
        sortButton = view.findViewById(R.id.sortBy);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        moveToTopButton = view.findViewById(R.id.moveToTop);
        loadingLayout = view.findViewById(R.id.progreee);
        noInternetLayout = view.findViewById(R.id.no_internet);
        tryAgainCard = view.findViewById(R.id.tryAgain);
    }

    /**
     * Pull-to-refresh handler. Bumping round first makes any response still in flight fail its
     * sent != round check. The list is emptied and the adapter told at once, so the grid clears
     * before the new page arrives. The spinner is stopped here right away, whether or not a
     * request was sent.
     */
    private void refreshVideos() {
        round++;
        page = 1;
        isLoading = false;
        videos.clear();
        if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
        if (AppUtils.isNetworkConnected(activity)){
            loadVideos();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "Internet Connection error",
                    Toast.LENGTH_SHORT).show();
        }
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Retry button on the offline layout. With a connection it reloads videos with the Latest
     * sort, reloads categories and banners, and hides the layout; page, round and the current list
     * are left as they are. Without a connection it only shows a toast.
     */
    private void onTryAgainClicked(View view) {
        if (AppUtils.isNetworkConnected(activity)) {
            category = "Latest";
            loadVideos();
            loadCategories();
            loadBanners();
            noInternetLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity, "Still, You're not connected to Internet",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void scrollToTop(View view) {

        // The layout manager is set in onViewCreated, so the null check only matters before that.
        // The scroll targets position 0 and is given a fresh RecyclerView.State.
        if (videoList.getLayoutManager() != null) {
            videoList.getLayoutManager().smoothScrollToPosition(videoList, new RecyclerView.State(), 0);
        }
    }

    private void showSortDialog(View view) {
        sortDialog.show();
    }

    private void dismissSortDialog(View view) {
        sortDialog.dismiss();
    }

    /**
     * setupSortDialog wires the four sort handlers to the dialog's cards; they differ only in the
     * name they pass to changeSort.
     */
    private void sortByRandom(View view) {
        changeSort("Random");
    }

    private void sortByPopular(View view) {
        changeSort("Popular");
    }

    private void sortByLatest(View view) {
        changeSort("Latest");
    }

    private void sortByOldest(View view) {
        changeSort("Oldest");
    }



    private void loadVideos() {
        // While a request is out, the sort button is hidden and the dialog is closed, which also
        // closes it after a sort choice. Each outcome below shows the button again and hides
        // loadingLayout.
        sortButton.setVisibility(View.GONE);
        sortDialog.dismiss();
        loadingLayout.setVisibility(View.VISIBLE);
        // Paired with the false call on each outcome.
        AppUtils.applyWindowFlags(activity, true);
        // Round at send time. The callbacks compare it with the current round and drop the
        // response if a refresh or sort has happened since, leaving the UI to the newer request.
        final int sent = round;
        JsonObject json = new JsonObject();
        json.addProperty("app", "com.quabenia");
        json.addProperty("page", page);
        json.addProperty("cat", category);
        APIClient.getApiService().getAllTemplates(json).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResponse> call, @NonNull Response<SearchResponse> response) {
                if (sent != round) return;
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse result = response.body();
                    // Appends in response order. The index i restarts at 0 for each response, so a
                    // page of 12 templates adds 14 entries, with nulls before its items 3 and 9.
                    for (int i = 0; i < result.getTemplates().size(); i++) {
                        if (i % 6 == 3) { // null entry before items 3, 9, 15, ...
                            videos.add(null);
                        }
                        videos.add(result.getTemplates().get(i));

                    }

                    AppUtils.applyWindowFlags(activity, false);
                    sortButton.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    loadingLayout.setVisibility(View.GONE);

                    // A new adapter over the same videos list replaces the previous one on every
                    // success.
                    videoAdapter = new VideoAdapter(activity, videos);
                    videoList.setAdapter(videoAdapter);
                } else {
                    // An unsuccessful status or an empty body leaves videos untouched and only
                    // restores the loading UI; no retry is scheduled.
                    AppUtils.applyWindowFlags(activity, false);
                    sortButton.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchResponse> call, @NonNull Throwable t) {
                if (sent != round) return;
                AppUtils.applyWindowFlags(activity, false);
                sortButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Fetches the page the scroll listener has already advanced to and appends it to videos.
     * Unlike loadVideos, it keeps the existing adapter and does not touch the sort button or the
     * dialog.
     */
    private void loadMoreVideos() {
        final int sent = round;
        JsonObject json = new JsonObject();
        json.addProperty("app", "com.quabenia");
        json.addProperty("page", page);
        json.addProperty("cat", category);
        APIClient.getApiService().getAllTemplates(json).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResponse> call, @NonNull Response<SearchResponse> response) {
                if (sent != round) return;
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse result = response.body();
                    for (int i = 0; i < result.getTemplates().size(); i++) {
                        if (i % 6 == 3) { // null entry before items 3, 9, 15, ...
                            videos.add(null);
                        }
                        videos.add(result.getTemplates().get(i));

                    }

                    // Clearing the flag lets the next scroll to the end ask for the following
                    // page. A page that came back empty is not treated specially, so page stays
                    // advanced and the next trigger asks for the one after it.
                    isLoading = false;
                    // Hands the whole list, now holding the new page, to the existing adapter.
                    videoAdapter.replaceVideos(videos);
                    loadingLayout.setVisibility(View.GONE);
                    AppUtils.applyWindowFlags(activity, false);
                } else {
                    // The page is asked for again on the next scroll to the end.
                    isLoading = false;
                    page--;
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchResponse> call, @NonNull Throwable t) {
                if (sent != round) return;
                // Same rollback as an unsuccessful response. If page 3 fails, page goes back to 2,
                // and the next trigger advances it to 3 again.
                isLoading = false;
                page--;
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflates the sort layout into a styled Dialog and wires its close icon and four sort cards.
     * onViewCreated calls it before the first loadVideos, which dismisses this dialog.
     */
    private void setupSortDialog() {
        sortDialog = new Dialog(activity, R.style.MyAlertDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_sortby_list, null, false);
        sortDialog.setContentView(view);

        CardView cvRandom = sortDialog.findViewById(R.id.cvRandom);
        CardView cvPopular = sortDialog.findViewById(R.id.cvPopular);
        CardView cvLatest = sortDialog.findViewById(R.id.cvLatest);
        CardView cvOldest = sortDialog.findViewById(R.id.cvOldest);
        ImageView sortClose = sortDialog.findViewById(R.id.sortByClose);

        sortClose.setOnClickListener(this::dismissSortDialog);
        cvRandom.setOnClickListener(this::sortByRandom);
        cvPopular.setOnClickListener(this::sortByPopular);
        cvLatest.setOnClickListener(this::sortByLatest);
        cvOldest.setOnClickListener(this::sortByOldest);
    }


    /**
     * Same reset as refreshVideos, but with no connectivity check and without touching the refresh
     * spinner itself. The new sort name goes into category before loadVideos reads it for the
     * request.
     */
    private void changeSort(String sort) {
        round++;
        videos.clear();
        if (videoAdapter!=null) videoAdapter.notifyDataSetChanged();
        page = 1;
        isLoading = false;
        category = sort;
        loadVideos();
    }

    /**
     * Requests the banner list once. On success it fills the slider, starts auto-cycling with a
     * 500 ms transition and hides the slider's progress bar. The toolbar is then hidden through
     * the activity's view tree rather than the fragment's. On failure nothing changes, so the
     * progress bar stays visible.
     */
    public void loadBanners() {
        JsonObject json = new JsonObject();
        json.addProperty("app", "com.quabenia");
        APIClient.getApiService().getAllBanners(json).enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(@NonNull Call<List<Banner>> call, @NonNull Response<List<Banner>> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // Copies the body into an ArrayList for SliderAdapter.
                    ArrayList<Banner> banners = new ArrayList<>(response.body());
                    SliderAdapter bannerAdapter = new SliderAdapter(activity, banners);
                    bannerSlider.setSliderAdapter(bannerAdapter);
                    bannerSlider.setIndicatorEnabled(true);
                    bannerSlider.setAutoCycle(true);
                    bannerSlider.setSliderAnimationDuration(500);
                    bannerSlider.setIndicatorAnimation(IndicatorAnimationType.FILL);
                    sliderProgress.setVisibility(View.GONE);

                    if (!response.body().isEmpty()) {
                        response.body().get(0).getAppLogo();
                    }

                    activity.findViewById(R.id.toolbar1).setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(@NonNull  Call<List<Banner>> call, @NonNull  Throwable t) {

            }
        });
    }


    /**
     * Requests the categories once and shows them in a horizontal row. Tapping an item opens
     * SearchActivity for it through openCategory. A failed request leaves the row as it was.
     */
    public void loadCategories() {

        JsonObject json = new JsonObject();
        json.addProperty("app", "com.quabenia");
        APIClient.getApiService().getAllCategory(json).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {
                if (response.isSuccessful() && response.body() != null) {

                    CategoryResponse categoryResponse = response.body();
                    final CategoryAdapter adapter = new CategoryAdapter(activity, categoryResponse.getCategories());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

                    categoryList.setLayoutManager(layoutManager);
                    categoryList.setAdapter(adapter);
                    adapter.setListener((pos, dataset) -> openCategory(pos, dataset));

                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Passes the tapped category's name under tag_search, the same extra SearchFragment uses for a
     * typed keyword.
     */
    private void openCategory(int pos, ArrayList<Category> dataset) {
        Intent searchIntent = new Intent(activity, SearchActivity.class);
        searchIntent.putExtra("tag_search", dataset.get(pos).getName());
        startActivity(searchIntent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores a hidden state: when the saved bundle carries hidden set to true, the fragment
        // hides itself again. A missing key reads as false.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("hidden", false)) {
                getFragmentManager().beginTransaction().hide(this).commit();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // activity must be set before the loaders and the dialog below, which use it.
        activity = getActivity();
        videos = new ArrayList<>();

        // Banners and categories are requested whatever the connection state; only the video load
        // is gated below.
        loadBanners();
        loadCategories();
        setupSortDialog();

        // Two vertical spans. The scroll listener below reads positions from this manager.
        gridManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(gridManager);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = gridManager.getChildCount();
                totalItemCount = gridManager.getItemCount();
                int[] firstVisibleItemPositions = gridManager.findFirstVisibleItemPositions(null);

                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    // Only the first span's first visible position is used.
                    firstVisibleItem = firstVisibleItemPositions[0];
                }


                // End test: the attached children plus the first visible position reach the item
                // count. With 20 items, 6 children attached and the first span starting at 14, 6 +
                // 14 >= 20 triggers a load. isLoading is set at once, so later scroll events do
                // not queue a second request.
                if (!isLoading && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    isLoading = true;
                    page++;
                    loadingLayout.setVisibility(View.VISIBLE);

                    // page is advanced before the delayed call, so loadMoreVideos reads the new
                    // value when it runs 200 ms later on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> loadMore(), 200);
                }


                // Scrolling down shows the move-to-top button with a fade-in. Scrolling up, or a
                // dy of 0, hides it.
                if (dy > 0) {
                    moveToTopButton.setAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                    moveToTopButton.setVisibility(View.VISIBLE);
                } else {
                    moveToTopButton.setVisibility(View.GONE);
                }


            }

            private void loadMore() {
                loadMoreVideos();
            }
        });



        // First video load. Without a connection the offline layout is shown, and its retry button
        // is the way back.
        if (AppUtils.isNetworkConnected(activity)) {
            loadVideos();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }


        swipeRefresh.setOnRefreshListener(this::refreshVideos);

        tryAgainCard.setOnClickListener(this::onTryAgainClicked);

        moveToTopButton.setAnimation(AnimationUtils.loadAnimation(
                activity, android.R.anim.fade_out));
        moveToTopButton.setOnClickListener(this::scrollToTop);


        sortButton.setOnClickListener(this::showSortDialog);


    }

}
