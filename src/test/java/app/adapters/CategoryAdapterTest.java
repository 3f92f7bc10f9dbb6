/*
 * Checks that a tap on a category still reaches the adapter's listener when ads are on but the
 * interstitial gets no fill. Prefs and the ad unit id are set before the adapter is built. The
 * main looper is then idled so the ad load finishes, and only after that is a row bound and
 * clicked.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import app.config.PrefsStore;
import app.models.Category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryAdapterTest {

    @Test
    public void tapGoesThroughTheAdAndOnWhenNoAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsStore prefs = new PrefsStore(activity);
        prefs.saveFlag("ADS_ENABLE", true);
        prefs.saveInt("INTERSTITIAL_AD_CLICK", 1);
        PrefsStore.setText("INTERSTITIAL_AD_ID", "interstitial-unit");
        ArrayList<Category> categories = new Gson().fromJson("[{\"name\":\"Love\"},{\"name\":\"Birthday\"}]",
                new TypeToken<ArrayList<Category>>() { }.getType());
        CategoryAdapter adapter = new CategoryAdapter(activity, categories);
        // A one-element array lets the lambda record the position; -1 means the listener never
        // ran.
        int[] chosen = {-1};
        adapter.setListener((position, list) -> chosen[0] = position);
        // The interstitial's load ends with no fill.
        shadowOf(Looper.getMainLooper()).idle();

        CategoryAdapter.CategoryViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 1 is used rather than 0, so the assertion shows the listener got the bound
        // position and not a default.
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();

        assertEquals(1, chosen[0]);
    }
}
