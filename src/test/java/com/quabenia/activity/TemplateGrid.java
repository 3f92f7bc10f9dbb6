/*
 * Helpers that take a test to a template in SearchActivity's grid and act there as a user would.
 * search opens the results for a term and waits until the first row is laid out, row finds a
 * laid-out row, tap sends a real down and up touch so the row's gesture detector confirms a single
 * tap, and next runs whatever activity the tap started. Tests call them in that order, as
 * PreviewTemplateTest's open does.
 */
package com.quabenia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenia.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The template grid (VideoAdapter) of SearchActivity as a user reaches it, and a finger's tap. */
final class TemplateGrid {

    /** SearchActivity for the term, once the stub server's first page is in its grid. */
    static SearchActivity search(String term) {
        // The application context is enough, since the intent only names the target class and
        // carries the term.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag_search", term);
        // visible() attaches the window, so the grid lays out rows and view holders exist.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        // Row 0 exists only after the first page has arrived and been laid out.
        TestMediaStore.waitFor(() -> row(search, R.id.all_videos, 0) != null, 30_000);
        return search;
    }

    static View row(Activity activity, int list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        // null while the position is not laid out, which search's wait relies on.
        return holder == null ? null : holder.itemView;
    }

    /** Down and up, then the double-tap wait, after which the detector confirms the single tap. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The touch is at (5, 5) inside the view, so it falls within its bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Released 20 ms later at the same point, short and still enough to count as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        // A detector that also listens for double taps confirms a single tap only once the
        // double-tap timeout has passed, so the looper runs 50 ms beyond it.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
    }

    /** Runs the activity the screen started, which must be of the type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails on a null intent when the screen started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Run to the visible state, so the next screen's views are laid out for the test.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
