// Stand-in for Google Mobile Ads 20.x (not served here): the listener of banner and native ad loads.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdOpened, onAdClicked and onAdImpression hooks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}
