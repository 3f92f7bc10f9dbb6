/*
 * Runs the real MainActivity under Robolectric against whatever server APIClient points at, and
 * checks the home tab by comparing what it shows with what the same API returns when called
 * directly. The helpers poll the main looper until a condition holds, fetch a page's titles from
 * the server, read titles back out of the grid and predict where ad slots fall. With them each
 * test can assert the whole visible list at once. The tests cover the first load and paging, sort
 * orders and pull to refresh, an offline start with retry, and recovery from failed requests
 * steered through serve.
 */
package app.screens;

import static com.quabenia.activity.SearchActivityTest.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.models.Video;

import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.activity.MainActivity;
import com.quabenia.network.APIClient;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home tab as MainActivity shows it: the slider, the category row and the paged template grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static void idleUntil(BooleanSupplier done) throws Exception {
        // Up to 200 rounds of a 50 ms sleep followed by a looper idle, about 10 s in all, because
        // replies arrive from other threads and their callbacks run only when the main looper is
        // idled.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks again after the loop, so a timeout fails with a message instead of passing
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The home tab's own view (the one shown in frame_layout), once its grid holds count items. */
    static View home(MainActivity main, int count) throws Exception {
        View home = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        RecyclerView grid = home.findViewById(R.id.rvVideoList);
        // The null check comes first because getItemCount can't be called before an adapter is
        // set.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        return home;
    }

    static List<String> serverTitles(String cat, int page) throws Exception {
        // Builds the body the app's own request is compared against: package name, page number
        // starting at 1, and category name.
        JsonObject json = new JsonObject();
        json.addProperty("app", "com.quabenia");
        json.addProperty("page", page);
        json.addProperty("cat", cat);
        List<String> titles = new ArrayList<>();
        // execute blocks until the reply arrives; if the body is null the loop throws and the test
        // fails.
        for (Video v : APIClient.getApiService().getAllTemplates(json).execute().body().getTemplates()) {
            titles.add(v.getVideoTitle());
        }
        return titles;
    }

    /** The grid's titles as its rows show them, "ad" for an ad slot. */
    @SuppressWarnings("unchecked")
    static List<String> shownTitles(RecyclerView grid) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is recorded as an ad slot and not bound; every other type is created and
            // bound off screen only to read its title.
            int type = adapter.getItemViewType(i);
            if (type == 0) {
                titles.add("ad");
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, type);
            adapter.bindViewHolder(holder, i);
            titles.add(((android.widget.TextView) holder.itemView.findViewById(R.id.video_title)).getText().toString());
        }
        return titles;
    }

    static List<String> withAdSlots(List<String> titles) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // An ad goes before each title whose index leaves 3 when divided by 6: for 10 titles,
            // before indices 3 and 9, which gives 12 rows.
            if (i % 6 == 3) out.add("ad");
            out.add(titles.get(i));
        }
        return out;
    }

    @Test
    public void showsBannersCategoriesAndPagesWithAdSlotsAndMovesToTop() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main, 12);
        RecyclerView grid = home.findViewById(R.id.rvVideoList);
        SliderView slider = home.findViewById(R.id.imageSlider);
        RecyclerView categories = home.findViewById(R.id.rvCategory);
        // The slider and the category row fill from their own requests, so they are awaited apart
        // from the grid.
        idleUntil(() -> slider.getChildCount() > 0 && categories.getAdapter() != null);
        assertEquals(5, slider.getChildCount());
        // Once the banners are in, the top bar's My creations and the home's sort button still show,
        // and a thumbnail gets its image.
        assertTrue(main.findViewById(R.id.myCreation).isShown() && home.findViewById(R.id.sortBy).isShown());
        // Waits until the first cell's thumbnail holds a decoded bitmap and not a placeholder
        // drawable.
        idleUntil(() -> ((ImageView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.thumb_view)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, home.findViewById(R.id.sliderProgress).getVisibility());
        JsonObject app = new JsonObject();
        app.addProperty("app", "com.quabenia");
        // The category count is checked against a direct call to the same endpoint, so the test
        // does not rely on fixed server data.
        assertEquals(APIClient.getApiService().getAllCategory(app).execute().body().getCategories().size(),
                categories.getAdapter().getItemCount());
        List<String> page1 = serverTitles("Latest", 1);
        // The default order is Latest, and page 1's titles with their slots must match the grid
        // row for row.
        assertEquals(withAdSlots(page1), shownTitles(grid));

        // Scrolling to the end asks for page 2 and appends it, with its own ad slots.
        grid.scrollBy(0, 100000);
        View top = home.findViewById(R.id.moveToTop);
        assertEquals(View.VISIBLE, top.getVisibility());
        // idleFor moves the looper clock forward 300 ms, so posts delayed by that much run before
        // the wait for page 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        idleUntil(() -> grid.getAdapter().getItemCount() > 12);
        List<String> both = withAdSlots(page1);
        // Slots are counted for each page on its own: page 2 starts again at index 0, so its first
        // slot comes before its fourth title.
        both.addAll(withAdSlots(serverTitles("Latest", 2)));
        assertEquals(both, shownTitles(grid));
        assertEquals(View.GONE, home.findViewById(R.id.progreee).getVisibility());

        top.performClick();
        // Waits until the first visible position in the first span is 0.
        idleUntil(() -> ((StaggeredGridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPositions(null)[0] == 0);
    }

    @Test
    public void eachSortOrderAndPullToRefreshReloadPageOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main, 12);
        RecyclerView grid = home.findViewById(R.id.rvVideoList);
        // Cards and order names are paired by index; Latest comes last, so the grid ends in the
        // default order.
        int[] cards = {R.id.cvPopular, R.id.cvOldest, R.id.cvRandom, R.id.cvLatest};
        String[] orders = {"Popular", "Oldest", "Random", "Latest"};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(R.id.sortBy).performClick();
            Dialog sort = ShadowDialog.getLatestDialog();
            assertTrue(sort.isShowing());
            // The old adapter is kept so the wait can see the swap, since each sort sets a new
            // adapter with the same count of 12.
            RecyclerView.Adapter<?> before = grid.getAdapter();
            sort.findViewById(cards[i]).performClick();
            idleUntil(() -> grid.getAdapter() != before && grid.getAdapter().getItemCount() == 12);
            assertTrue(!sort.isShowing());
            // Random order can't be predicted from a second request, so for it only the count and
            // the dialog closing are checked.
            if (!orders[i].equals("Random")) {
                assertEquals(orders[i], withAdSlots(serverTitles(orders[i], 1)), shownTitles(grid));
            }
        }

        // Pull to refresh: the layout's listener, as a pull calls it, starts again at page 1.
        grid.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // An exact count rather than more than 12, so the drop back to 12 after the refresh can be
        // told apart.
        idleUntil(() -> grid.getAdapter().getItemCount() == 14);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefresh);
        // mListener is SwipeRefreshLayout's private listener field, read by reflection because the
        // layout offers no getter for it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idleUntil(() -> grid.getAdapter().getItemCount() == 12);
        assertEquals(withAdSlots(serverTitles("Latest", 1)), shownTitles(grid));
        // The spinner must be off once page 1 has come back.
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void offlineStartShowsNoInternetAndTryAgainLoadsOnceConnected() throws Exception {
        // The shadowed ConnectivityManager reports a disconnected Wi-Fi network before the
        // activity starts, so the first load sees no connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        View noInternet = home.findViewById(R.id.no_internet);
        assertEquals(View.VISIBLE, noInternet.getVisibility());

        home.findViewById(R.id.tryAgain).performClick();
        // While still offline, a retry only shows this toast and keeps the no-internet view.
        assertEquals("Still, You're not connected to Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noInternet.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once connected, a retry hides the view and the first page loads.
        home.findViewById(R.id.tryAgain).performClick();
        assertEquals(View.GONE, noInternet.getVisibility());
        RecyclerView grid = home(main, 12).findViewById(R.id.rvVideoList);
        assertEquals(withAdSlots(serverTitles("Latest", 1)), shownTitles(grid));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefusedSortGivesTheScreenBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main, 12);
        RecyclerView grid = home.findViewById(R.id.rvVideoList);
        View loading = home.findViewById(R.id.progreee);
        // The finally block puts the default server back even when an assertion fails, so later
        // tests are not left pointing at a failing base.
        try {
            // Page 2 can't be reached; the next scroll near the end asks for it again.
            serve("http://127.0.0.1:1/");
            grid.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            // The loading view going away marks the end of the failed attempt.
            idleUntil(() -> loading.getVisibility() == View.GONE);
            serve(null);
            // A small scroll near the end runs the load check again; the failed page 2 was not
            // counted as loaded, so it is asked for again.
            grid.scrollBy(0, -10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            idleUntil(() -> grid.getAdapter().getItemCount() > 12);
            List<String> both = withAdSlots(serverTitles("Latest", 1));
            both.addAll(withAdSlots(serverTitles("Latest", 2)));
            assertEquals(both, shownTitles(grid));

            // The server refuses the sort's page 1 (HTTP 404): the loading goes, the sort button is back.
            serve(main.getString(R.string.api_root) + "none/");
            home.findViewById(R.id.sortBy).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.cvOldest).performClick();
            // Waits for both: the loading view gone and the sort button shown again.
            idleUntil(() -> loading.getVisibility() == View.GONE && home.findViewById(R.id.sortBy).isShown());
        } finally {
            serve(null);
        }
    }
}
