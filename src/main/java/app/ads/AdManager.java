/*
 * Gates a tap's action behind an interstitial ad. getInstance keeps one manager per activity and
 * replaces it when a different activity asks. The constructor preloads an ad if ads are enabled.
 * showAd counts taps in a static counter shared across screens. It shows the held ad only when ads
 * are enabled, an ad is loaded and the count has reached the threshold; otherwise it runs the
 * action at once. A shown ad is taken out of the slot, and a new one is loaded when it closes or
 * fails.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.config.PrefsStore;

/**
 * Puts the saved interstitial (INTERSTITIAL_AD_ID) in front of a tap's action when ADS_ENABLE is
 * set, on every INTERSTITIAL_AD_CLICK-th tap. The action runs when the ad closes, or at once when
 * no ad is shown.
 */
public class AdManager {
    public interface AdCloseListener {
        void onAdClosed();
    }

    /**
     * Cached for the last activity that asked; activities are compared by reference.
     */
    private static AdManager instance;
    /** Taps since the last ad shown, counted across screens. */
    private static int taps = 0;

    private final Activity activity;
    private final PrefsStore prefs;
    /**
     * Null until a load succeeds, and null again after the ad is taken for showing or a load
     * fails.
     */
    private InterstitialAd interstitialAd;

    public static AdManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    public AdManager(Activity activity) {
        this.activity = activity;
        prefs = new PrefsStore(activity);
        loadAd();
    }

    private void loadAd() {
        if (!prefs.readFlag("ADS_ENABLE")) {
            return;
        }
        InterstitialAd.load(activity, PrefsStore.getText("INTERSTITIAL_AD_ID"), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    public void showAd(AdCloseListener listener) {
        // The counter grows before the checks, so a threshold of N shows an ad on the N-th tap.
        // With INTERSTITIAL_AD_CLICK 3, taps 1 and 2 run at once and tap 3 shows the ad. If no ad
        // is loaded at tap 3, the count keeps growing, and the first later tap that finds an ad
        // shows it.
        taps++;
        if (!prefs.readFlag("ADS_ENABLE") || interstitialAd == null
                || taps < prefs.readInt("INTERSTITIAL_AD_CLICK", 1)) {
            // A reload is requested only when the slot is empty, so an ad already held is never
            // replaced.
            if (interstitialAd == null) {
                loadAd();
            }
            listener.onAdClosed();
            return;
        }
        // Reset before the ad shows, so the next N taps start counting from zero.
        taps = 0;
        InterstitialAd ad = interstitialAd;
        // The slot is cleared so a second tap while this ad is on screen cannot show it again.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next ad is requested before the action runs, on both close and failure.
                loadAd();
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadAd();
                listener.onAdClosed();
            }
        });
        ad.show(activity);
    }
}
