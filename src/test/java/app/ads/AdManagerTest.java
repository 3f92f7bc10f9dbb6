package app.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.config.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

    @Test
    public void tapGoesOnWhenNoAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsStore prefs = new PrefsStore(activity);
        prefs.saveFlag("ADS_ENABLE", true);
        prefs.saveInt("INTERSTITIAL_AD_CLICK", 1);
        PrefsStore.setText("INTERSTITIAL_AD_ID", "interstitial-unit");

        AdManager adManager = AdManager.getInstance(activity);
        // The interstitial's load ends with no fill.
        shadowOf(Looper.getMainLooper()).idle();
        boolean[] wentOn = {false};
        adManager.showAd(() -> wentOn[0] = true);

        assertTrue(wentOn[0]);
    }
}
