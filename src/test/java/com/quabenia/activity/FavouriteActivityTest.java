/*
 * Drives the heart icon on template rows through the shared TemplateGrid helpers. Each time, it
 * opens a fresh FavouriteActivity to see what was stored. Because every check builds a new
 * activity, it shows that the stored list outlives the screen that changed it. The second test
 * also opens a favourite and compares the intent with the one the grid sends for the same
 * template. It then taps delete twice in quick succession and checks that the grid marks a stored
 * row as a favourite.
 */
package com.quabenia.activity;

import static com.quabenia.activity.TemplateGrid.next;
import static com.quabenia.activity.TemplateGrid.row;
import static com.quabenia.activity.TemplateGrid.search;
import static com.quabenia.activity.TemplateGrid.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenia.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The heart in the template grid (VideoAdapter) and the list of favourites it fills. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    /** The system starts the manifest's providers; Robolectric leaves that to the test. */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static FavouriteActivity favourites() {
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().visible().get();
        // Idling runs the work posted during setup, so the list is filled before it is counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static int count(FavouriteActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rec)).getAdapter().getItemCount();
    }

    private static int icon(View row) {
        // The shadow records the resource the drawable was inflated from, so the icon is
        // identified by its drawable id rather than by its pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.favourite)).getDrawable()).getCreatedFromResId();
    }

    private static String title(View row) {
        // Titles are compared trimmed, so padding around the bound text does not matter.
        return ((TextView) row.findViewById(R.id.video_title)).getText().toString().trim();
    }

    @Test
    public void heartStoresTheTemplateAndASecondTapRemovesIt() {
        SearchActivity search = search("Birthday Cake");
        View row = row(search, R.id.all_videos, 0);
        assertEquals(R.drawable.ic_favorite, icon(row));
        row.findViewById(R.id.favourite).performClick();
        // The click alone swaps the icon, without reopening the grid.
        assertEquals(R.drawable.ic_like_fill, icon(row));
        // A new FavouriteActivity shows the template was stored, not just drawn as liked.
        FavouriteActivity stored = favourites();
        assertEquals(1, count(stored));
        assertEquals("Birthday Cake", title(row(stored, R.id.rec, 0)));
        assertEquals(View.GONE, stored.findViewById(R.id.no_data).getVisibility());

        row.findViewById(R.id.favourite).performClick();
        assertEquals(R.drawable.ic_favorite, icon(row));
        // Another new instance, so the empty list and the visible no_data view come from the
        // stored state.
        FavouriteActivity removed = favourites();
        assertEquals(0, count(removed));
        assertEquals(View.VISIBLE, removed.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void favouritesAreListedOpenedAsTheGridOpensThemAndRemoved() {
        // "Friends Forever", then the premium "Forever".
        SearchActivity search = search("Forever");
        row(search, R.id.all_videos, 0).findViewById(R.id.favourite).performClick();
        row(search, R.id.all_videos, 1).findViewById(R.id.favourite).performClick();
        tap(row(search, R.id.all_videos, 1));
        Intent fromGrid = shadowOf(search).getNextStartedActivity();

        FavouriteActivity activity = favourites();
        assertEquals(2, count(activity));
        // Finds the premium row by title instead of relying on the order in which favourites are
        // listed.
        int premium = title(row(activity, R.id.rec, 0)).equals("Forever") ? 0 : 1;
        // The tap goes to the thumbnail, not the whole row.
        tap(row(activity, R.id.rec, premium).findViewById(R.id.thumb_view));
        PreviewTemplate preview = next(activity, PreviewTemplate.class);
        // The extra's name is the assertion message, so a mismatch names the field.
        for (String extra : new String[]{"id", "videoTitle", "userName", "video_link", "zip_link", "code", "template", "numbers_of_images"}) {
            assertEquals(extra, fromGrid.getStringExtra(extra), preview.getIntent().getStringExtra(extra));
        }
        assertTrue(preview.getIntent().getBooleanExtra("premium", false));
        int views = Integer.parseInt(preview.getIntent().getStringExtra("views"));
        // The shown views count must become one more than the count passed in; polled for up to 30
        // seconds.
        TestMediaStore.waitFor(() -> ((TextView) preview.findViewById(R.id.tv_views)).getText().toString().equals("" + (views + 1)), 30_000);

        // Tapped twice within the fade-out, the icon removes its own favourite once.
        View delete = row(activity, R.id.rec, premium).findViewById(R.id.favourite);
        delete.performClick();
        delete.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two quick clicks remove one favourite: two stored became one.
        assertEquals(1, count(activity));
        assertEquals("Friends Forever", title(row(activity, R.id.rec, 0)));
        // A fresh list also shows 1, so the store lost exactly one entry.
        assertEquals(1, count(favourites()));

        // The grid opens its stored row, bound before a row that is not stored, as a favourite.
        SearchActivity again = search("Forever");
        tap(row(again, R.id.all_videos, 0));
        assertTrue(shadowOf(again).getNextStartedActivity().getBooleanExtra("favourite", false));
    }
}
