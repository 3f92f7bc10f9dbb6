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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search results: a category's tap, the paged grid, refresh, the empty state, and CatDataActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The titles of the grid's templates, ad slots as "ad". */
    static List<String> titles(RecyclerView list) throws Exception {
        java.lang.reflect.Field field = app.adapters.VideoAdapter.class.getDeclaredField("videos");
        field.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Video video : (List<Video>) field.get(list.getAdapter())) {
            titles.add(video == null ? "ad" : video.getVideoTitle());
        }
        return titles;
    }

    static Activity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void categoryTapOnHomeOpensItsResults() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        RecyclerView categories = home.findViewById(R.id.rvCategory);
        waitFor(() -> count(categories) == 4 && categories.findViewHolderForAdapterPosition(0) != null);
        shadowOf(main).clearNextStartedActivities();

        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Activity results = open(search);
        RecyclerView grid = results.findViewById(R.id.all_videos);
        waitFor(() -> count(grid) == 3);
        assertEquals(List.of("Birthday Party", "Birthday Cake", "Birthday Wishes"), titles(grid));
    }

    /** What a pull on the list calls. */
    static void pull(SwipeRefreshLayout refresh) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void resultsComePageByPageRefreshAndShowTheEmptyState() throws Exception {
        // 11 titles hold an "r": a page of 10 (ad slots before the 4th and 10th) and a page of 1.
        Activity results = open(new Intent().putExtra("tag_search", "r"));
        RecyclerView grid = results.findViewById(R.id.all_videos);
        waitFor(() -> count(grid) == 12);
        grid.scrollBy(0, 100000);
        waitFor(() -> count(grid) == 13);
        assertEquals("Friendship Day", titles(grid).get(12));
        assertEquals("ad", titles(grid).get(3));

        pull(results.findViewById(R.id.refreshLayout));
        waitFor(() -> count(grid) == 12);
        assertEquals(titles(grid).size(), new java.util.HashSet<>(titles(grid)).size() + 1);

        Activity none = open(new Intent().putExtra("tag_search", "no such thing"));
        waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void catDataShowsTheTagsResultsAndBackWithPopGoesHome() throws Exception {
        Activity results = Robolectric.buildActivity(CatDataActivity.class, new Intent()
                .putExtra("tag_search", "Love").putExtra("pop", true)).setup().get();
        RecyclerView grid = results.findViewById(R.id.all_videos);
        waitFor(() -> count(grid) == 3);
        assertEquals(List.of("Hearts", "Forever", "Love Story"), titles(grid));

        results.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.isFinishing());
    }
}
