/*
 * Covers the keyword search on MainActivity's Search tab and on SearchViewActivity, the tab's
 * preset sections with their More links, and the category list. search and searched read which
 * SearchActivity a screen started and with what term, returning null when nothing started. It
 * reuses SearchActivityTest's waitFor, count and serve, swapping the server to test the error and
 * offline paths and restoring it after each test. The last test also binds CategoryListAdapter
 * rows by hand to check that each row shows its own section.
 */
package com.quabenia.activity;

import static com.quabenia.activity.SearchActivityTest.count;
import static com.quabenia.activity.SearchActivityTest.serve;
import static com.quabenia.activity.SearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CategoryListAdapter;
import app.models.SearchSection;

import com.quabenia.R;
import com.quabenia.network.APIClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Search tab in MainActivity and SearchViewActivity: keywords, preset sections, categories. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    /** Searches from the keyboard and returns the search the screen opens, if any. */
    static String search(Activity activity, EditText bar, String keyword) {
        // Cleared first, so only a start caused by this search can be read afterwards.
        shadowOf(activity).clearNextStartedActivities();
        bar.setText(keyword);
        // Fires the keyboard's search action as if the search key were pressed.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return searched(activity);
    }

    static String searched(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // null means the screen started nothing, which is what an empty keyword should give.
        if (next == null) return null;
        // Anything started must be SearchActivity, and the term it got is returned for comparison.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("tag_search");
    }

    @Test
    public void searchTabSearchesKeywordsAndShowsThePresetSections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navSearch).performClick();
        // Fragment tag "2" is taken here as the Search tab, created by the navSearch click above
        // it.
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        waitFor(tab::isShown);
        EditText bar = tab.findViewById(R.id.search_bar_edit_text);
        // An empty keyword starts no search and toasts the enter_keyword string instead.
        assertEquals(null, search(main, bar, ""));
        assertEquals(main.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals("Hearts", search(main, bar, "Hearts"));

        RecyclerView sections = tab.findViewById(R.id.recyclerview);
        waitFor(() -> count(sections) == 3);
        Map<String, Integer> rows = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            // Only rows on screen have view holders, so each section is scrolled into view before
            // its row is read.
            sections.scrollToPosition(i);
            // A final copy of i for the lambda, which cannot capture the changing loop variable.
            int position = i;
            waitFor(() -> sections.findViewHolderForAdapterPosition(position) != null);
            View section = sections.findViewHolderForAdapterPosition(i).itemView;
            rows.put(((TextView) section.findViewById(R.id.itemTitle)).getText().toString(),
                    count(section.findViewById(R.id.recycler_view_list)));
        }
        // Each section's own count, so rows that swapped lists between sections would fail here.
        assertEquals(Map.of("Latest", 6, "Trending", 5, "Most Viewed", 5), rows);
        View last = sections.findViewHolderForAdapterPosition(2).itemView;
        shadowOf(main).clearNextStartedActivities();
        // The last section's More link searches for that section's title.
        last.findViewById(R.id.moreClick).performClick();
        assertEquals(((TextView) last.findViewById(R.id.itemTitle)).getText().toString(), searched(main));
    }

    @Test
    public void searchViewListsCategoriesAndSearchesKeywords() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.recyclerview);
        // Waits for row 1 as well as the count, since that row is read and clicked next.
        waitFor(() -> count(categories) == 4 && categories.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Love", ((TextView) categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cat_title)).getText().toString());
        shadowOf(activity).clearNextStartedActivities();
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A category tap searches for the category's title.
        assertEquals("Love", searched(activity));

        EditText bar = activity.findViewById(R.id.search_bar_edit_text);
        assertEquals(null, search(activity, bar, ""));
        assertEquals(activity.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals("Party", search(activity, bar, "Party"));
    }

    @After
    public void stubServerAgain() throws Exception {
        // Puts back the default server after every test, including those that pointed requests at
        // a failing root.
        serve(null);
    }

    @Test
    public void searchViewHidesItsSpinnerWhenTheServerAnswersAnError() throws Exception {
        // The missing/ root answers every request with an error.
        serve(APIClient.baseUrlFromJNI() + "missing/");
        Activity activity = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        // Only the spinner is checked: it must go even when the answer is an error.
        waitFor(() -> activity.findViewById(R.id.progreee).getVisibility() == View.GONE);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.itemTitle)).getText().toString();
    }

    @Test
    public void offlineSectionsStopTheSpinnerAPullLoadsThemAndEachRowShowsItsOwnSection() throws Exception {
        // Nothing answers at this address, so every request fails to connect, as when the device
        // is offline.
        serve("http://127.0.0.1:1/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navSearch).performClick();
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeRefreshLayout);
        // The section load's failure must end the refresh spinner.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_not_found).getVisibility());
        serve(null);
        // Back online, a pull (the layout's listener, as a pull calls it) loads the sections.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == 3 && list.findViewHolderForAdapterPosition(0) != null);
        // Loaded sections hide the not-found view again.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_not_found).getVisibility());

        // Two rows made before either is bound (as a prefetch does) each show their own section.
        CategoryListAdapter adapter = (CategoryListAdapter) list.getAdapter();
        // Both holders are created before either is bound, so state shared between holders of the
        // same adapter would show up as the wrong title.
        CategoryListAdapter.CategoryListViewHolder first = adapter.createViewHolder(list, 0), second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        // The first holder, bound to 0 before the second was bound to 1, still shows section 0's
        // title, as the laid-out row 0 does.
        assertEquals(title(list.findViewHolderForAdapterPosition(0).itemView), title(first.itemView));
        // Rebound to a section with no templates, the row shows none.
        List<SearchSection> sections = ReflectionHelpers.getField(adapter, "categories");
        SearchSection none = new SearchSection();
        none.setName("None");
        none.setVideos(new ArrayList<>());
        sections.add(none);
        // Reusing a holder that already showed templates checks that an empty section clears the
        // old list.
        adapter.bindViewHolder(first, 3);
        assertEquals("None", title(first.itemView));
        // The nested list must be empty, not left with the earlier section's templates.
        assertEquals(0, count(first.itemView.findViewById(R.id.recycler_view_list)));
    }
}
