/*
 * Constructing the helper starts the whole flow. It initialises the preferences store, requests
 * the rewarded ad whose unit id is stored under "rewardAd", and shows it on the activity as soon
 * as it loads. The earned-reward callback sets the rewarded flag before calling onRewarded. The
 * dismissal callback reads that flag, so the listener gets one outcome per ad.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.config.PrefsStore;

/**
 * Loads the rewarded ad saved under "rewardAd" and shows it at once. Only an earned reward calls
 * onRewarded; a failed load or show, or closing the ad without the reward, calls onAdFailed.
 */
public class RewardedAdHelper {
    public interface RewardListener {
        void onRewarded();

        void onAdFailed();
    }

    private final Activity activity;
    private final RewardListener listener;
    /**
     * Set only by the reward callback. On dismissal it separates "closed after earning" from
     * "closed early".
     */
    private boolean rewarded = false;

    public RewardedAdHelper(Activity activity, RewardListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Must run before getText so the static store has preferences to read from.
        PrefsStore.initPrefs(activity);
        RewardedAd.load(activity, PrefsStore.getText("rewardAd"), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        show(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        listener.onAdFailed();
                    }
                });
    }

    private void show(RewardedAd ad) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // A dismissal after the reward was earned reports nothing more, because onRewarded
                // has already run.
                if (!rewarded) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onAdFailed();
            }
        });
        ad.show(activity, rewardItem -> {
            rewarded = true;
            listener.onRewarded();
        });
    }
}
