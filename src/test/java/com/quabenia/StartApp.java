/*
 * Launches the app through its manifest launcher intent, then follows the splash screen's next
 * started activity to the home screen. It alternates 50 ms sleeps with main-looper idles, because
 * sleeping lets the background replies arrive and idling runs the callbacks they post. Once all
 * three home views are filled, print walks the decor view tree, and the same tree is drawn into a
 * bitmap. The native graphics mode makes that drawing produce real pixels.
 */
package com.quabenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: `mvn -B test -Dtest=StartApp` (the plain test run leaves
 * it out, its name matching no test pattern). It starts the manifest's launcher activity as the
 * launcher does, runs the main looper until the home screen has the stub server's data, prints
 * what the screen shows and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Resolved against the working directory of the test run, so it lands in the build's target
     * folder when Maven runs from the project root.
     */
    static final String SCREENSHOT = "target/start-screen.png";

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager answers from the merged manifest, so this is the intent for
        // whichever activity declares the launcher category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        // The launcher activity hands on to the home screen.
        Activity activity = start(shadowOf(splash).getNextStartedActivity());
        RecyclerView templates = activity.findViewById(R.id.rvVideoList);
        RecyclerView categories = activity.findViewById(R.id.rvCategory);
        SliderView banners = activity.findViewById(R.id.imageSlider);
        // Stops only when both lists have adapter items and the slider has child views; 600 rounds
        // of 50 ms give the stub server about 30 seconds.
        for (int i = 0; !(count(templates) > 0 && count(categories) > 0 && banners.getChildCount() > 0); i++) {
            if (i == 600) throw new AssertionError("the home screen got no data from the stub server");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Let the thumbnails arrive.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // Uses the size that setup() gave the window; the bitmap matches the decor view pixel for
        // pixel.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream(SCREENSHOT)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + SCREENSHOT);
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds whatever class the intent names, so the same helper starts the splash and the
        // home screen; asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int count(RecyclerView list) {
        // A list whose adapter is not yet attached counts as 0, so the wait loop can poll before
        // the data arrives without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The shown texts, and the size of each list and slider, in the order of the view tree. */
    private static void print(View view) {
        // isShown is false for a view under any hidden ancestor, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) return;
        // Views without an id (View.NO_ID is negative) are named by their class instead of a
        // resource entry name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(name + ": " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            System.out.println(name + ": " + count((RecyclerView) view) + " items");
        } else if (view instanceof SliderView) {
            System.out.println(name + ": " + ((SliderView) view).getChildCount() + " slides");
        }
        // A slider's pages are only counted in the line above, not descended into.
        if (view instanceof ViewGroup && !(view instanceof SliderView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
