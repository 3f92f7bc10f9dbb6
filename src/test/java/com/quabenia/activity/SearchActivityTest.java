/*
 * Tests SearchActivity's paged template grid and CatDataActivity against the test server, and
 * shares helpers that SearchTabTest imports. waitFor alternates real sleeps, for network threads,
 * with main-looper time, for UI callbacks. serve swaps APIClient's static ApiService for one
 * pointing at a chosen root whose interceptor records each request body in sent, so tests can make
 * the server fail and then recover; the @After method puts the default back. titles and pull reach
 * private fields by reflection to read the adapter's list and fire a refresh as a pull gesture
 * would.
 */
package com.quabenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.models.Video;

import com.quabenia.R;
import com.quabenia.network.APIClient;
import com.quabenia.network.ApiService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The search results: a category's tap, the paged grid, refresh, the empty state, and CatDataActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Up to 200 rounds of a 30 ms real sleep, for OkHttp threads, then 50 ms of main-looper time,
     * for their callbacks; a condition still false after that fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static int count(RecyclerView list) {
        // Before a response arrives a list may have no adapter yet, which counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The titles of the grid's templates, ad slots as "ad". */
    static List<String> titles(RecyclerView list) throws Exception {
        // VideoAdapter keeps its items in a private field named videos; null entries there are the
        // ad slots.
        java.lang.reflect.Field field = app.adapters.VideoAdapter.class.getDeclaredField("videos");
        field.setAccessible(true);
        List<String> titles = new ArrayList<>();
        // Unchecked cast; the field is assumed to hold a List of Video.
        for (Video video : (List<Video>) field.get(list.getAdapter())) {
            titles.add(video == null ? "ad" : video.getVideoTitle());
        }
        return titles;
    }

    /** The bodies of the app's requests since the last serve. */
    public static final List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Sends the app's requests to root, noting each in sent; null: to the stub server again. */
    public static void serve(String root) throws Exception {
        // apiService is a static field, so the swap affects every screen in the test process until
        // serve is called again.
        java.lang.reflect.Field service = APIClient.class.getDeclaredField("apiService");
        service.setAccessible(true);
        // Cleared on every serve, so sent only holds bodies sent to the root most recently set.
        sent.clear();
        // A null root puts null back in the field, which by the comment above sends requests to
        // the default server again.
        service.set(null, root == null ? null : new Retrofit.Builder().baseUrl(root)
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    // The body is copied into a buffer to read it as UTF-8, and the untouched
                    // request then proceeds, so recording changes nothing the server sees.
                    okio.Buffer body = new okio.Buffer();
                    chain.request().body().writeTo(body);
                    sent.add(body.readUtf8());
                    return chain.proceed(chain.request());
                }).build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class));
    }

    @After
    public void stubServerAgain() throws Exception {
        // Runs after every test, so a failing root set by one test cannot leak into the next.
        serve(null);
    }

    static Activity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void categoryTapOnHomeOpensItsResults() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment tag "1" is taken here as the home tab; getView fails if that tab has not been
        // created.
        View home = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        RecyclerView categories = home.findViewById(R.id.rvCategory);
        // Both the count and a laid-out first row are needed, since a click needs a view holder.
        waitFor(() -> count(categories) == 4 && categories.findViewHolderForAdapterPosition(0) != null);
        // Drops any activities started while the home screen loaded, so the next read is the
        // category's own start.
        shadowOf(main).clearNextStartedActivities();

        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Activity results = open(search);
        RecyclerView grid = results.findViewById(R.id.all_videos);
        // The started intent is run as a new SearchActivity, and its grid should hold the
        // category's three templates in the server's order.
        waitFor(() -> count(grid) == 3);
        assertEquals(List.of("Birthday Party", "Birthday Cake", "Birthday Wishes"), titles(grid));
    }

    /** What a pull on the list calls. */
    static void pull(SwipeRefreshLayout refresh) throws Exception {
        // mListener is SwipeRefreshLayout's private listener field; calling it directly runs the
        // same refresh a pull would, without a touch gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void resultsComePageByPageRefreshAndShowTheEmptyState() throws Exception {
        // 11 titles hold an "r": a page of 10 (ad slots before the 4th and 10th) and a page of 1.
        Activity results = open(new Intent().putExtra("tag_search", "r"));
        RecyclerView grid = results.findViewById(R.id.all_videos);
        // Example: the 10 templates of page one plus 2 ad slots make 12 items, and the ad at index
        // 3 sits before the fourth template.
        waitFor(() -> count(grid) == 12);
        grid.scrollBy(0, 100000);
        // Scrolling far past the end triggers the next page, and its one template takes the count
        // from 12 to 13.
        waitFor(() -> count(grid) == 13);
        assertEquals("Friendship Day", titles(grid).get(12));
        assertEquals("ad", titles(grid).get(3));

        pull(results.findViewById(R.id.refreshLayout));
        waitFor(() -> count(grid) == 12);
        // After a refresh the grid returns to 12 items and the page is not appended again: its 10
        // distinct titles plus "ad" make 11 distinct values, one less than the 12 entries, because
        // the two ad slots share the label.
        assertEquals(titles(grid).size(), new java.util.HashSet<>(titles(grid)).size() + 1);

        Activity none = open(new Intent().putExtra("tag_search", "no such thing"));
        // A term with no matches must show the no_data view.
        waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    /** Every request answered 404: the spinner goes, and the pages come once the server answers. */
    @Test
    public void failedPagesAreAskedAgainAndPagingGoesOn() throws Exception {
        // root + "missing/" gives every request a 404 from the same server, per the comment above.
        String root = APIClient.baseUrlFromJNI();
        serve(root + "missing/");
        Activity results = open(new Intent().putExtra("tag_search", "r"));
        View noData = results.findViewById(R.id.no_data);
        View progress = results.findViewById(R.id.progreee);
        // Both must hold: a failure shows the empty state and also stops the spinner.
        waitFor(() -> noData.getVisibility() == View.VISIBLE && progress.getVisibility() == View.GONE);
        serve(root);
        pull(results.findViewById(R.id.refreshLayout));
        RecyclerView grid = results.findViewById(R.id.all_videos);
        // With the server answering again, one pull loads page one and hides the empty state.
        waitFor(() -> count(grid) == 12);
        assertEquals(View.GONE, noData.getVisibility());

        serve(root + "missing/");
        grid.scrollBy(0, 100000);
        // Waits until the page-two request has been sent and failed, shown by the spinner going.
        waitFor(() -> !sent.isEmpty() && progress.getVisibility() == View.GONE);
        serve(root);
        // A small upward scroll and then the downward one give the grid a new scroll event, so the
        // failed page two is asked for again.
        grid.scrollBy(0, -10);
        // The retried page two brings its one template, 12 to 13.
        waitFor(() -> count(grid) == 13);
        grid.scrollBy(0, 100000);
        // A later request for page 3 proves paging went on past the failed page; sent was cleared
        // by the serve just before, so only bodies sent after it are searched.
        waitFor(() -> sent.stream().anyMatch(body -> body.contains("\"page\":3")));
    }

    @Test
    public void catDataPulledWithoutExtrasLoads() throws Exception {
        // Started with no extras at all, so the screen has no tag to search.
        Activity bare = Robolectric.buildActivity(CatDataActivity.class).setup().get();
        SwipeRefreshLayout refresh = bare.findViewById(R.id.refreshLayout);
        pull(refresh);
        // A pull with no tag must still end the refresh rather than leave the spinner running.
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void catDataShowsTheTagsResultsAndBackWithPopGoesHome() throws Exception {
        Activity results = Robolectric.buildActivity(CatDataActivity.class, new Intent()
                .putExtra("tag_search", "Love").putExtra("pop", true)).setup().get();
        RecyclerView grid = results.findViewById(R.id.all_videos);
        waitFor(() -> count(grid) == 3);
        // The Love category's three templates, in the server's order.
        assertEquals(List.of("Hearts", "Forever", "Love Story"), titles(grid));

        results.findViewById(R.id.back).performClick();
        // With pop set, back starts MainActivity and finishes this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.isFinishing());
    }
}
