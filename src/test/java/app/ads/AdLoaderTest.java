/*
 * Checks that loadNativeAd leaves the placeholder visible while the request is pending and hides
 * it once the load ends with no ad. The first assertion runs before the main looper is idled, so
 * it sees the state right after the call; idling then delivers the failed load.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.config.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderTest {

    @Test
    public void placeholderIsHiddenWhenNoNativeAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrefsStore(activity).saveFlag("ADS_ENABLE", true);
        FrameLayout placeholder = new FrameLayout(activity);

        new AdLoader(activity).loadNativeAd(activity, placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, placeholder.getVisibility());
    }
}
