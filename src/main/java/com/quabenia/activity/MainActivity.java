/*
 * Builds a home screen that shows a two-column grid of templates fetched page by page from a
 * remote API, plus a horizontal category strip, a banner slider and four bottom-navigation
 * fragments stacked in one container. The fields page, category, loading and templates are shared
 * state. loadTemplates fetches the current page into a new adapter, the scroll listener raises
 * page and sets loading, and loadMoreTemplates appends the next page. Sort options and refresh
 * clear the list and reset page to 1 before loading again. The permission launcher is registered
 * in the constructor, and onCreate must call bindViews before anything touches a view field.
 */
package com.quabenia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.network.APIClient;
import com.quabenia.view.AdvanceDrawerLayout;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderView;

import app.ads.AdLoader;
import app.ads.AdManager;

import app.adapters.CategoryAdapter;
import app.adapters.SliderAdapter;
import app.adapters.VideoAdapter;

import app.config.PermissionHelper;
import app.config.PrefsStore;

import app.listeners.AdListener;

import app.models.AppConfig;
import app.models.Banner;
import app.models.Category;
import app.models.CategoryResponse;
import app.models.Video;

import app.responses.SearchResponse;

import app.screens.HomeFragment;
import app.screens.SearchFragment;
import app.screens.SettingsFragment;
import app.screens.StatusFragment;

import app.ads.nativead.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    Dialog exitDialog;
    /**
     * The four fragments are created once with the activity. setupFragments adds all of them to
     * one container, and showFragment only hides and shows them, so each keeps its views and state
     * while another tab is active.
     */
    final Fragment settingFragment = new SettingsFragment();
    final Fragment saverFragment = new StatusFragment();
    final Fragment searchFragment = new SearchFragment();
    final Fragment homeFragment = new HomeFragment();
    final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Holds the fragment that showFragment hides next. It starts as homeFragment, which is the one
     * fragment setupFragments adds without hiding.
     */
    Fragment currentFragment = homeFragment;
    VideoAdapter videoAdapter;
    /**
     * This same list instance is handed to each VideoAdapter and is cleared in place by the sort
     * and refresh methods. A null entry is an empty slot in the grid, not a missing template.
     */
    ArrayList<Video> templates = new ArrayList<>();
    /**
     * The page number sent as "page". The scroll listener raises it before loadMoreTemplates runs,
     * a failed append lowers it again, and the sort and refresh methods set it back to 1.
     */
    private int page = 1;
    /**
     * While true, the scroll listener requests no further pages. It is set in onScrolled and
     * cleared when an appended page arrives or fails, and by the sort and refresh methods.
     */
    private boolean loading = false;
    AdListener adListener = new AdListener(MainActivity.this);
    /**
     * Written on every onScrolled call and only read there. firstPosition keeps its previous value
     * when the layout manager reports no first visible positions.
     */
    private int firstPosition, visibleCount, totalCount;
    /**
     * Sent as "cat" with every template request. The sort dialog sets it to Random, Popular,
     * Latest or Oldest, and onRetryClick puts it back to Latest.
     */
    private String category = "Latest";
    private ActivityResultLauncher<String[]> permissionLauncher;

    public AppConfig appConfig;
    private AlertDialog.Builder exitDialogBuilder;
    private AlertDialog exitPopup;

    private StaggeredGridLayoutManager staggeredLayoutManager;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView vpnButton;
    private FrameLayout frameLayout;
    private ImageView sortByButton;
    private InterstitialAd interstitialAd;
    private LottieAnimationView adButton;
    private Dialog sortDialog;
    private LottieAnimationView premiumButton;
    private ImageView myCreationButton;
    private LinearLayout noInternetLayout;
    private CardView tryAgainCard;
    private TextView titleText;
    private LinearLayout progressLayout;
    private SliderView imageSlider;
    private RecyclerView categoryRecycler;
    private RecyclerView videoRecycler;
    private BottomNavigationView bottomNavigation;
    private AdManager adManager;
    private ProgressBar sliderProgress;
    private ImageView scrollToTopButton;
    private AdvanceDrawerLayout drawerLayout;
    private Activity context;
    /**
     * Mixes the older storage write permission with the media read permissions that newer Android
     * releases use in its place.
     */
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * The launcher is registered when the activity is constructed because
     * registerForActivityResult must be called before the activity is started. checkPermissions
     * hands this launcher to PermissionHelper later, in onCreate.
     */
    public MainActivity() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> permissions) {
                // Holds one state string per denied permission, taken from
                // AppUtils.getPermissionState. Granted permissions add nothing, so an all-granted
                // result leaves the list empty and no dialog appears.
                ArrayList<String> permissionsState = new ArrayList<>();

                // Collect permissions that were not granted
                for (String permission : permissions.keySet()) {
                    // Each map entry pairs a permission name with its granted flag, and only
                    // entries whose flag is false are examined.
                    if (!permissions.get(permission)) {
                        // Record the state of the denied permission
                        permissionsState.add(AppUtils.getPermissionState(MainActivity.this, permission));
                    }
                }

                // If any permission is blocked, show the dialog to guide user to app settings
                if (permissionsState.contains("blocked")) {
                     // If CAMERA is denied and its state comes back as "blocked", the dialog
                     // opens. If every denied permission reports some other state, nothing is
                     // shown and the request can be made again later.
                     showPermissionDialog(); // Show dialog to navigate to settings
                }
            }
        });
    }

    /**
     * Appends the next page to the same list and adapter; the scroll listener has already
     * incremented page. loading goes back to false once the response arrives, and until then the
     * scroll listener requests no further pages. A failed page is taken back, so the next scroll
     * asks for it again. A response for a page or category that a sort or refresh has since reset
     * is dropped.
     */
    private void loadMoreTemplates() {
        // The page and category are captured when the request is sent. The callbacks compare them
        // with the live fields, because a sort or refresh can change both before the response
        // returns.
        final int requestedPage = page;
        final String requestedCategory = category;
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("app", "com.quabenia");
        requestJson.addProperty("page", page);
        requestJson.addProperty("cat", category);

        APIClient.getApiService().getAllTemplates(requestJson).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // Suppose a scroll asks for page 3 of Latest and the user then picks Popular,
                // which resets page to 1. When the page-3 response arrives, 3 != 1, so it returns
                // without appending and without clearing loading, since the reset already cleared
                // it.
                if (requestedPage != page || !requestedCategory.equals(category)) {
                    return;
                }
                // An unsuccessful status or an empty body goes through onFailure with a null
                // throwable, so it gets the same page rollback.
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();

                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        // The index restarts at 0 for each response. With 12 templates a null goes
                        // in before items 3 and 9, which gives 14 entries: T0 T1 T2 null T3 T4 T5
                        // T6 T7 T8 null T9 T10 T11.
                        if (i % 6 == 3) {
                            templates.add(null);   // Empty slot after every sixth position
                        }
                        templates.add(searchResponse.getTemplates().get(i));
                    }
                    // loading is cleared only after the new items are in the list, so the next
                    // scroll event measures against the larger item count.
                    loading = false;
                    // The adapter already holds this same list. notifyDataSetChanged rebinds the
                    // whole grid rather than only the appended range.
                    videoAdapter.setVideos(templates);
                    videoAdapter.notifyDataSetChanged();
                    progressLayout.setVisibility(View.GONE);
                    // Passes false, which pairs with the true that loadTemplates passes when it
                    // shows the progress overlay.
                    AppUtils.applyWindowFlags(context, false);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                if (requestedPage != page || !requestedCategory.equals(category)) {
                    return;
                }
                // The page is taken back, so a failed page 4 leaves page at 3. The next scroll
                // that reaches the end raises it to 4 and asks for the same page again.
                page--;
                loading = false;
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads whatever page and category hold, usually page 1 after a reset. On success it builds a
     * new VideoAdapter over the shared templates list. Until then videoAdapter stays null, which
     * is why the sort and refresh methods check it. The sort button stays hidden while the request
     * is in flight.
     */
    private void loadTemplates() {
        sortByButton.setVisibility(View.GONE);
        // Every sort option reaches this method, so its dialog is dismissed here. The dismissal is
        // skipped once the activity is finishing.
        if (!isFinishing()) {
            sortDialog.dismiss();
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Passes true here, and both callbacks below pass false, so the flags are undone whether
        // the request succeeds or fails.
        AppUtils.applyWindowFlags(context, true);

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("app", "com.quabenia");
        requestJson.addProperty("page", page);
        requestJson.addProperty("cat", category);

        APIClient.getApiService().getAllTemplates(requestJson).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();

                    // Inserts the same empty slots as loadMoreTemplates, counted from 0 within
                    // this response.
                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        if (i % 6 == 3) {
                            templates.add(null);    // Empty slot after every sixth position
                        }
                        templates.add(searchResponse.getTemplates().get(i));
                    }
                    AppUtils.applyWindowFlags(context, false);
                    sortByButton.setVisibility(View.VISIBLE);
                    // Stops the swipe indicator in case this load was started by a
                    // pull-to-refresh.
                    swipeRefresh.setRefreshing(false);
                    progressLayout.setVisibility(View.GONE);

                    // A fresh adapter is attached on each successful load, but it wraps the same
                    // templates list instance that the sort and refresh methods clear.
                    videoAdapter = new VideoAdapter(context, templates);
                    videoRecycler.setAdapter(videoAdapter);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // On failure the controls are restored and the list is left as it was, so after a
                // sort it stays empty until another load succeeds.
                AppUtils.applyWindowFlags(context, false);
                sortByButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The ad unit id is the one MyApplication saved under INTERSTITIAL_AD_ID.
     */
    private void loadInterstitialAd() {
        // The loaded ad is kept in interstitialAd, and a failed load sets the field to null so an
        // earlier ad is not held.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,
                PrefsStore.getText("INTERSTITIAL_AD_ID"),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * The dialog cannot be cancelled from outside, so it closes only through one of its two
     * buttons.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setTitle("Permissions Required");
        dialogBuilder.setMessage("This app requires certain permissions to function. Please grant the permissions from the app settings.");

        // Open settings if the user clicks "Open Settings"
        dialogBuilder.setPositiveButton("Open Settings", this::onOpenSettingsClicked);

        // Just close the dialog on cancel
        dialogBuilder.setNegativeButton("Cancel", MainActivity::onCancelPermissionClicked);
        dialogBuilder.show(); // Show dialog
    }

    /**
     * Opens the settings screen first and then dismisses this dialog, which leaves the user on the
     * app's settings page.
     */
    private void onOpenSettingsClicked(DialogInterface dialog, int which) {
        openAppSettings(); // Open app settings
        dialog.dismiss();  // Close the dialog
    }

    private void openAppSettings() {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name opens the system details page for this
        // app rather than the general settings list.
        appSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(appSettingsIntent);  // Open the app settings page
    }

    private static void onCancelPermissionClicked(DialogInterface dialog, int which) {
        dialog.dismiss();  // Close the dialog if user cancels
    }

    /**
     * PermissionHelper gets the launcher registered in the constructor, so a request it starts
     * reports back to that callback.
     */
    private void checkPermissions() {
        PermissionHelper permissionHelper = new PermissionHelper(this, permissionLauncher);

        // If permissions are not granted, request them
        if (!permissionHelper.arePermissionsGranted()) {
            permissionHelper.requestPermissions();
        }
    }

    /**
     * Any fragment the manager already holds, such as one it restored after the activity was
     * recreated, is removed before the four field fragments are added. This keeps one copy of each
     * in the container. Each removal is committed as its own transaction.
     */
    private void setupFragments() {
        // Clear any existing fragments in the FrameLayout
        frameLayout.removeAllViews();

        // Remove fragments that are already attached
        if (fragmentManager != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }

        // Add all fragments, leaving only the home fragment visible
        fragmentManager.beginTransaction().add(com.quabenia.R.id.frame_layout, settingFragment, "4").hide(settingFragment).commit();
        // The tags "1" to "4" label the fragments in the manager. showFragment works from the
        // field references and does not look them up by tag.
        fragmentManager.beginTransaction().add(com.quabenia.R.id.frame_layout, saverFragment, "3").hide(saverFragment).commit();
        fragmentManager.beginTransaction().add(com.quabenia.R.id.frame_layout, searchFragment, "2").hide(searchFragment).commit();
        // Home is the only fragment added without hide(), which matches the starting value of
        // currentFragment.
        fragmentManager.beginTransaction().add(com.quabenia.R.id.frame_layout, homeFragment, "1").commit();

        // Switch fragments from the bottom navigation
        bottomNavigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
    }

    /**
     * The dialog is built once and reused by showSortDialog. Each option card leads to
     * loadTemplates, and that call is what dismisses the dialog after a choice.
     */
    private void setupSortDialog() {
        // Initialize the dialog
        sortDialog = new Dialog(context, R.style.MyAlertDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_sortby_list, null, false);
        sortDialog.setContentView(dialogView);

        // Initialize views in the dialog
        CardView cvRandom = sortDialog.findViewById(R.id.cvRandom);
        CardView cvPopular = sortDialog.findViewById(R.id.cvPopular);
        CardView cvLatest = sortDialog.findViewById(R.id.cvLatest);
        CardView cvOldest = sortDialog.findViewById(R.id.cvOldest);
        ImageView sortClose = sortDialog.findViewById(R.id.sortByClose);

        // Set click listeners for each button in the dialog
        sortClose.setOnClickListener(this::dismissSortDialog);
        cvRandom.setOnClickListener(this::sortRandom);
        cvPopular.setOnClickListener(this::sortPopular);
        cvLatest.setOnClickListener(this::sortLatest);
        cvOldest.setOnClickListener(this::sortOldest);
    }

    /**
     * Must run after setContentView, because every view field used later in onCreate and in the
     * network callbacks is assigned here.
     */
    private void bindViews() {
        categoryRecycler = findViewById(R.id.rvCategory);
        videoRecycler = findViewById(R.id.rvVideoList);
        drawerLayout = findViewById(R.id.drawer_layout);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        adButton = findViewById(R.id.btnAd);
        sliderProgress = findViewById(R.id.sliderProgress);
        imageSlider = findViewById(R.id.imageSlider);
        scrollToTopButton = findViewById(R.id.moveToTop);
        sortByButton = findViewById(R.id.sortBy);
        progressLayout = findViewById(R.id.progreee);
        noInternetLayout = findViewById(R.id.no_internet);
        tryAgainCard = findViewById(R.id.tryAgain);
        frameLayout = findViewById(R.id.frame_layout);
        vpnButton = findViewById(R.id.vpn_btn);
        titleText = findViewById(R.id.title);
        myCreationButton = findViewById(R.id.myCreation);
        premiumButton = findViewById(R.id.premiumBtn);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so back never closes the activity directly. It opens the exit popup,
     * and leaving happens only through that popup's yes card.
     */
    @Override
    public void onBackPressed() {
        if (exitPopup != null) {
            exitPopup.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bindViews();
        // context is assigned before anything below uses it, including the native ad loader in
        // buildExitPopup and the network callbacks started just after.
        context = MainActivity.this;
        // The shared AdManager is fetched before onAdButtonClick can use it.
        adManager = AdManager.getInstance(this);
        loadCategories();
        loadBanners();
        buildExitPopup();
        // Preferences are initialized before showDisclaimer reads and writes the "first" flag, and
        // before any interstitial load reads the ad id.
        PrefsStore.initPrefs(this);

        // The completion listener does nothing, so nothing here waits for ad initialization before
        // ads are requested.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });
        showUpdateDialog();
        showDisclaimer();
        setupSortDialog();

        // Button listener to open sort dialog
        sortByButton.setOnClickListener(this::showSortDialog);

        // Button listener for interstitial ad
        adButton.setOnClickListener(this::onAdButtonClick);

        // Premium button is hidden and does nothing
        premiumButton.setVisibility(View.GONE);
        premiumButton.setOnClickListener(MainActivity::onPremiumClick);

        // Button listener for navigating to creations
        myCreationButton.setOnClickListener(this::openCreations);

        // Custom drawer behaviour and corner radius on the start side
        drawerLayout.useCustomBehavior(GravityCompat.START);
        drawerLayout.setRadius(GravityCompat.START, 25f);

        // Reset the template list and use a two-column staggered grid
        templates = new ArrayList<>();
        // Two vertical columns. The scroll listener reads its counts through this same
        // staggeredLayoutManager reference.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecycler.setLayoutManager(staggeredLayoutManager);

        // Scroll listener for video list
        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleCount = staggeredLayoutManager.getChildCount();
                totalCount = staggeredLayoutManager.getItemCount();

                // A staggered grid returns one first-visible position per column, and only the
                // first column's value is used.
                int[] firstVisibleItems = staggeredLayoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    firstPosition = firstVisibleItems[0];
                }

                // Load more videos when reaching the end of the list
                if (!loading && (visibleCount + firstPosition) >= totalCount) {
                    loading = true;
                    // The page is raised before the request, and loadMoreTemplates reads this new
                    // value.
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    // The request goes out 200 ms later on the main thread. loading is already
                    // true, so scroll events in that window start nothing.
                    new Handler(getMainLooper()).postDelayed(() -> loadMore(), 200);
                }

                // Show or hide scroll-to-top button based on scroll direction
                if (dy > 0) {
                    scrollToTopButton.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                    scrollToTopButton.setVisibility(View.VISIBLE);
                } else {
                    scrollToTopButton.setVisibility(View.GONE);
                }
            }

            private void loadMore() {
                loadMoreTemplates();
            }
        });

        // Swipe-to-refresh listener, replaced below
        swipeRefresh.setOnRefreshListener(this::reloadFromFirstPage);

        // Load videos if network is available
        if (AppUtils.isNetworkConnected(context)) {
            loadTemplates();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        // Network refresh listener
        swipeRefresh.setOnRefreshListener(this::onRefreshNetwork);

        // Button listener for retrying network connection
        tryAgainCard.setOnClickListener(this::onRetryClick);

        // Scroll-to-top button animation
        scrollToTopButton.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        scrollToTopButton.setOnClickListener(this::scrollToTop);

        // Build the exit dialog with an ad placeholder
        buildExitDialogWithAds();

        // Request necessary permissions
        checkPermissions();

        // Set up fragments for navigation
        setupFragments();
    }

    /**
     * Asks the layout manager to animate back to position 0.
     */
    private void scrollToTop(View view) {
        videoRecycler.getLayoutManager().smoothScrollToPosition(videoRecycler, new RecyclerView.State(), 0);
    }

    /**
     * Only the category is reset here. page and templates keep their current values when
     * loadTemplates, loadCategories and loadBanners run again.
     */
    private void onRetryClick(View view) {
        if (AppUtils.isNetworkConnected(context)) {
            category = "Latest";
            loadTemplates();
            loadCategories();
            loadBanners();
            noInternetLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(context, "Still, You're not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void showSortDialog(View view) {
        sortDialog.show();
    }

    private void reloadInterstitialAd() {
        // Load the interstitial ad
        loadInterstitialAd();
    }

    /**
     * AdManager decides whether an ad can be shown. The callback then loads a new interstitial
     * into the interstitialAd field.
     */
    private void onAdButtonClick(View view) {
        // Reload the interstitial ad once the AdManager calls back
        adManager.showAd(this::reloadInterstitialAd);
    }

    private static void onPremiumClick(View view) {
    }

    private void openCreations(View view) {
        // Open AlbumActivity
        startActivity(new Intent(context, AlbumActivity.class));
    }

    /**
     * Clears the shared list, resets paging and reloads. It takes the same steps as
     * onRefreshNetwork but without the network check.
     */
    private void reloadFromFirstPage() {
        // Clear the current template list and update the UI
        templates.clear();
        videoAdapter.notifyDataSetChanged();

        // Reset the page number and loading flag
        page = 1;
        loading = false;

        // Reload the templates
        loadTemplates();
    }

    /**
     * Resetting page and loading before the load means any pending append response fails the check
     * in loadMoreTemplates and is dropped.
     */
    private void onRefreshNetwork() {
        page = 1;
        loading = false;
        templates.clear();
        // The adapter only exists after a first successful load
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        if (AppUtils.isNetworkConnected(context)) {
            loadTemplates();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, "Internet Connection error", Toast.LENGTH_SHORT).show();
        }

        // The indicator is stopped right away, even though loadTemplates is still running.
        swipeRefresh.setRefreshing(false); // Hide refresh indicator
    }

    /**
     * Each successful response builds a new CategoryAdapter and a horizontal layout manager. A
     * failure is ignored and leaves the strip as it was.
     */
    public void loadCategories() {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("app", "com.quabenia");

        APIClient.getApiService().getAllCategory(requestJson).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CategoryResponse categoryResponse = response.body();
                    CategoryAdapter categoryAdapter = new CategoryAdapter(context, categoryResponse.getCategories());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                    categoryRecycler.setLayoutManager(layoutManager);
                    categoryRecycler.setAdapter(categoryAdapter);

                    categoryAdapter.setListener(new CategoryAdapter.OnCategoryClickListener() {
                        @Override
                        public void onCategorySelected(int position, ArrayList<Category> categoryList) {
                            // The adapter passes the tapped position and its list, and the
                            // category name at that position goes to SearchActivity as
                            // "tag_search".
                            startActivity(new Intent(context, SearchActivity.class).putExtra("tag_search", categoryList.get(position).getName()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Returning true lets the navigation view mark the tapped item as selected. The default branch
     * shows home but returns false, so the highlight does not move.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navHome:
                showFragment(homeFragment, getString(R.string.app_name));
                return true;
            case R.id.navSearch:
                // Home gets its title from showFragment, while the other three tabs pass an empty
                // title and set their label right after.
                showFragment(searchFragment, "");
                titleText.setText("Search");
                return true;
            case R.id.navSetting:
                showFragment(settingFragment, "");
                titleText.setText("Setting");
                return true;
            case R.id.navStatus:
                showFragment(saverFragment, "");
                titleText.setText("Saver");
                return true;
            default:
                showFragment(homeFragment, getString(R.string.app_name));
                return false;
        }
    }

    private void exitApp(View view) {
        finish();
    }

    private void onExitCancelClicked(View view) {
        if (exitPopup.isShowing()) {
            exitPopup.dismiss();
        }
    }

    private void dismissSortDialog(View view) {
        sortDialog.dismiss();
    }

    /**
     * Clearing the shared list before the request empties the grid at once, and the response fills
     * the same list. All four sort methods follow this pattern and differ only in the category
     * string.
     */
    private void sortRandom(View view) {
        templates.clear();
        // The adapter only exists after a first successful load
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        // Reset the page number and loading flag
        page = 1;
        // Setting page to 1 also makes any append still in flight stale, so loadMoreTemplates
        // drops it.
        loading = false;

        // Set the category to "Random" and reload the templates
        category = "Random";
        loadTemplates();
    }

    private void sortPopular(View view) {
        templates.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        page = 1;
        loading = false;

        category = "Popular";
        loadTemplates();
    }

    private void sortLatest(View view) {
        templates.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        // Reset the page number and loading flag
        page = 1;
        loading = false;

        // Set the category to "Latest" and reload the templates
        category = "Latest";
        loadTemplates();
    }

    private void sortOldest(View view) {
        templates.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        page = 1;
        loading = false;

        category = "Oldest";
        loadTemplates();
    }

    /**
     * The view argument is ignored. The close icon clicks the yes button, so both paths end in
     * dismissDialog.
     */
    private static void performClick(TextView textView, View view) {
        textView.performClick();
    }

    /**
     * Hide and show go in one transaction. If fragmentToShow is already current, it is hidden and
     * shown again in that transaction and stays visible.
     */
    public void showFragment(Fragment fragmentToShow, String title) {
        fragmentManager.beginTransaction().hide(currentFragment).show(fragmentToShow).commit();
        currentFragment = fragmentToShow;
        titleText.setText(title);
    }

    /**
     * Builds the popup that onBackPressed shows. The native ad is requested now, into the popup's
     * placeholder, so it can be in place before back is pressed.
     */
    public void buildExitPopup() {
        View exitDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_screen, null);
        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setView(exitDialogView);
        exitPopup = exitDialogBuilder.create();

        CardView exitYesCard = exitDialogView.findViewById(R.id.btn_yes);
        CardView exitNoCard = exitDialogView.findViewById(R.id.btn_no);

        exitYesCard.setOnClickListener(this::exitApp);
        exitNoCard.setOnClickListener(this::onExitCancelClicked);
        new AdLoader(context).loadNativeAd(context, exitDialogView.findViewById(R.id.fl_adplaceholder));
    }

    /**
     * The dialog appears only while the "first" flag is false. The flag is set to true right after
     * show(), whatever the user does, so later launches skip the disclaimer.
     */
    public void showDisclaimer() {
        Dialog disclaimerDialog = new Dialog(context, R.style.MyAlertDialog);
        disclaimerDialog.setContentView(R.layout.dialog_disclaimer);

        TextView yesButton = disclaimerDialog.findViewById(R.id.tv_yes);
        ImageView closeButton = disclaimerDialog.findViewById(R.id.iv_close);

        if (!PrefsStore.getFlag("first")) {
            disclaimerDialog.show();
        }

        closeButton.setOnClickListener(v -> performClick(yesButton, v));

        yesButton.setOnClickListener(v -> dismissDialog(disclaimerDialog, v));

        PrefsStore.setFlag("first", true);
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Builds a second exit dialog from the same layout into exitDialog, with its own buttons and
     * native ad. The local builder shadows the exitDialogBuilder field, which keeps the builder
     * from buildExitPopup.
     */
    public void buildExitDialogWithAds() {
        View exitDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_screen, null);

        AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setView(exitDialogView);
        exitDialog = exitDialogBuilder.create();

        CardView yesButton = exitDialogView.findViewById(R.id.btn_yes);
        CardView noButton = exitDialogView.findViewById(R.id.btn_no);
        FrameLayout adPlaceholder = exitDialogView.findViewById(R.id.fl_adplaceholder);

        new AdLoader(context).loadNativeAd(context, adPlaceholder);

        yesButton.setOnClickListener(this::onExitConfirmClicked);
        noButton.setOnClickListener(this::onExitCancelDialogClicked);
    }

    private void onExitConfirmClicked(View v) {
        finish();
    }

    private void onExitCancelDialogClicked(View v) {
        // The isShowing check makes a tap on a dialog that is already closed do nothing.
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Sets the update prompt's texts and buttons, makes it non-cancelable, then calls init()
     * before start().
     */
    public void showUpdateDialog() {
        com.github.javiersantos.appupdater.AppUpdater appUpdater = new com.github.javiersantos.appupdater.AppUpdater(this);

        // Configure and start the update prompt
        appUpdater.setTitleOnUpdateAvailable("Update available")
                .setContentOnUpdateAvailable("We have fixed many bugs and errors in this update. So Please Update the app.")
                .setTitleOnUpdateNotAvailable("Update not available")
                .setContentOnUpdateNotAvailable("No update available. Check for updates again later!")
                .setButtonUpdate("Update Now")
                .setButtonDismiss(null)
                .setButtonDoNotShowAgain(null)
                .setCancelable(Boolean.FALSE)
                .init()
                .start();
    }

    /**
     * On success the slider auto-cycles with a 500 ms animation and a fill indicator, and the
     * slider's progress bar is hidden. A failure leaves that progress bar visible.
     */
    public void loadBanners() {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("app", "com.quabenia");

        APIClient.getApiService().getAllBanners(requestJson).enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<Banner> banners = new ArrayList<>(response.body());
                    SliderAdapter sliderAdapter = new SliderAdapter(context, banners);

                    imageSlider.setSliderAdapter(sliderAdapter);
                    imageSlider.setIndicatorEnabled(true);
                    imageSlider.setAutoCycle(true);
                    imageSlider.setSliderAnimationDuration(500);
                    imageSlider.setIndicatorAnimation(IndicatorAnimationType.FILL);

                    sliderProgress.setVisibility(View.GONE);

                    // Check if the list is empty before calling .get(0)
                    if (!response.body().isEmpty()) {
                        response.body().get(0).getAppLogo();
                    }

                    // context is this activity, so the lookup finds toolbar1 in its layout. It is
                    // hidden only after a successful banner response.
                    context.findViewById(R.id.toolbar1).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
            }
        });
    }
}
