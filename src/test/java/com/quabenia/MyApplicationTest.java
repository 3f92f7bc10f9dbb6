/*
 * Covers the application class's start-up work: saving ad settings into PrefsStore, routing opened
 * notifications to screens, and dropping an app-open ad that fails to show. The first test waits
 * until a stub server answers at the base address. It then calls the private fetch method by
 * reflection and polls the main looper until the callback has written the preferences. Finally it
 * feeds the same callback a second response directly. Notification routing is read from the
 * application's started-activity queue, one intent per opening.
 */
package com.quabenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.config.PrefsStore;
import app.models.AppConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;
import com.quabenia.AdsUtils.AppOpenManager;
import com.quabenia.activity.MainActivity;
import com.quabenia.activity.SplashActivity;
import com.quabenia.network.APIClient;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Callback;
import retrofit2.Response;

/** MyApplication's start: the ad settings it saves, and where an opened notification leads. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void savesTheServersAdSettings() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The base address comes from native code; only its host and port are used to check that
        // the stub server is up.
        URI root = URI.create(APIClient.baseUrlFromJNI());
        // Tries to connect up to 61 times, 500 ms apart, and rethrows the last failure, so a
        // missing server fails the test instead of stalling it.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(root.getHost(), root.getPort()), 500);
                break;
            } catch (java.io.IOException e) {
                if (i == 60) throw e;
                Thread.sleep(500);
            }
        }
        // The fetch onCreate makes, now that the stub server is surely up.
        Method fetch = MyApplication.class.getDeclaredMethod("fetchAdsData");
        // setAccessible is needed because fetchAdsData is private.
        fetch.setAccessible(true);
        fetch.invoke(app);
        // The response arrives asynchronously; polling up to 200 times at 50 ms stops as soon as
        // the interstitial id has been saved.
        for (int i = 0; i < 200 && PrefsStore.getText("INTERSTITIAL_AD_ID").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stub server's ad_status is 1: ads stay off.
        assertEquals("stub-interstitial", PrefsStore.getText("INTERSTITIAL_AD_ID"));
        assertEquals("stub-open", PrefsStore.getText("OPEN_AD_ID"));
        // The click threshold is stored as an int, so it is read straight from the preferences
        // rather than through getText.
        assertEquals(3, PrefsStore.prefs.getInt("INTERSTITIAL_AD_CLICK", 0));
        assertFalse(PrefsStore.getFlag("ADS_ENABLE"));

        // The same save path given a response whose ad_status is 0.
        @SuppressWarnings("unchecked")
        Callback<List<AppConfig>> save = (Callback<List<AppConfig>>) Class.forName("com.quabenia.MyApplication$1")
                .getDeclaredConstructor(MyApplication.class).newInstance(app);
        // The callback class is created by its binary name with the application as its enclosing
        // instance, so onResponse can be called without a network round trip; Gson builds the
        // one-item list from the JSON.
        List<AppConfig> enabled = new Gson().fromJson("[{\"ad_status\":0,\"interstitial_ad_id\":\"on\"}]",
                new TypeToken<List<AppConfig>>() {}.getType());
        // Passing null for the call shows the save path reads only the response; ad_status 0 turns
        // ADS_ENABLE on, the opposite of the stub server's 1.
        save.onResponse(null, Response.success(enabled));
        assertTrue(PrefsStore.getFlag("ADS_ENABLE"));
    }

    private static Intent opened(String launchUrl, String data) throws Exception {
        // A null data string becomes a null JSON object, like a notification that carries no extra
        // data.
        OneSignal.notificationOpened(launchUrl, data == null ? null : new JSONObject(data));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void notificationsLeadToTheirScreens() throws Exception {
        Intent web = opened("https://example.org/offer", null);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/offer", web.getDataString());
        // A launch URL opens as a plain view intent with no MIME type.
        assertEquals(null, web.getType());

        // With no launch URL, catName alone leads through the splash screen as a category search.
        Intent category = opened(null, "{\"catName\":\"Love\"}");
        assertEquals(SplashActivity.class.getName(), category.getComponent().getClassName());
        assertTrue(category.getBooleanExtra("category", false));
        assertEquals("Love", category.getStringExtra("tag_search"));

        // An empty launch URL falls through to the data: catName direct with a code leads to a
        // single template, and the zip path is made absolute by putting the base address in front
        // of it.
        Intent template = opened("", "{\"catName\":\"direct\",\"type\":\"image\",\"code\":\"t7\",\"zip_link\":\"templates/t7.zip\"}");
        assertEquals(SplashActivity.class.getName(), template.getComponent().getClassName());
        assertTrue(template.getBooleanExtra("template1", false));
        assertEquals("t7", template.getStringExtra("code"));
        assertEquals(APIClient.baseUrlFromJNI() + "templates/t7.zip", template.getStringExtra("zip_link"));

        // Data with none of the known keys opens the main screen, flagged as reached from a
        // notification.
        Intent empty = opened(null, "{}");
        assertEquals(MainActivity.class.getName(), empty.getComponent().getClassName());
        assertTrue(empty.getBooleanExtra("notify", false));
    }

    @Test
    public void anAppOpenAdThatFailsToShowIsDropped() throws Exception {
        // appOpenAd is a private static field, so set takes null as its target; the fake ad is put
        // there as if one had loaded.
        java.lang.reflect.Field held = AppOpenManager.class.getDeclaredField("appOpenAd");
        held.setAccessible(true);
        held.set(null, new AppOpenAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // Showing reports failure at once through the registered callback, the case
                // showAdIfAvailable has to handle.
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Not shown.", AdError.UNDEFINED_DOMAIN));
            }
        });
        AppOpenManager.showAdIfAvailable();
        // After the failure callback the held ad is cleared, so none is reported as available.
        assertFalse(AppOpenManager.isAdAvailable());
    }
}
