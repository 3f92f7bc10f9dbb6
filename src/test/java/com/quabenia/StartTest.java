/*
 * Checks the start path against the stub server's own answers. It first asks the API client
 * directly, on the test thread, for the banners, the categories and the first "Latest" page, which
 * gives the expected numbers. It then follows the launcher intent through the splash screen to
 * MainActivity and waits for the home views to fill. Finally it compares counts and the first grid
 * title with those answers.
 */
package com.quabenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.Video;

import com.google.gson.JsonObject;
import com.quabenia.activity.MainActivity;
import com.quabenia.activity.SplashActivity;
import com.quabenia.network.APIClient;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher opens the home screen, which shows the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithTheServersData() throws Exception {
        JsonObject app = new JsonObject();
        app.addProperty("app", "com.quabenia");
        // execute() runs synchronously; at this point the request body holds only "app".
        int banners = APIClient.getApiService().getAllBanners(app).execute().body().size();
        int categories = APIClient.getApiService().getAllCategory(app).execute().body().getCategories().size();
        // The page and category are added to the same object after the first two calls, so only
        // the template request carries them.
        app.addProperty("page", 1);
        app.addProperty("cat", "Latest");
        List<Video> firstPage = APIClient.getApiService().getAllTemplates(app).execute().body().getTemplates();

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        RecyclerView grid = main.findViewById(R.id.rvVideoList);
        RecyclerView categoryRow = main.findViewById(R.id.rvCategory);
        SliderView slider = main.findViewById(R.id.imageSlider);
        // Waits at most 200 × 50 ms, about 10 seconds, and then falls through; a timeout shows up
        // as a failed assertion below rather than as its own error.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || categoryRow.getAdapter() == null || slider.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(banners, slider.getChildCount());
        assertEquals(categories, categoryRow.getAdapter().getItemCount());
        int shown = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Only rows of view type 1 are counted, so rows of any other type in the adapter are
            // not compared with the page size.
            if (grid.getAdapter().getItemViewType(i) == 1) shown++;
        }
        assertEquals(firstPage.size(), shown);
        // Under Robolectric the list has no row views until it is measured and laid out;
        // measure(0, 0) passes unspecified specs, and layout then fixes a 480 × 800 area so
        // position 0 gets a view.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        TextView firstTitle = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_title);
        assertEquals(firstPage.get(0).getVideoTitle(), firstTitle.getText().toString());
    }
}
