/*
 * Places a screen's ads using unit ids from PrefsStore. The constructor initialises the store.
 * Each load method returns silently when the ADS_ENABLE flag is off or its target view is
 * unusable. The banner is created off-screen and added to the root only after it loads, so a
 * failed banner leaves the layout untouched. The native ad is fetched through the SDK's own
 * AdLoader builder, inflated into native_ad_list, populated by AppUtils and put into the
 * placeholder.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.quabenia.R;

import app.ads.nativead.AppUtils;
import app.config.PrefsStore;

/**
 * Loads a screen's ads when ADS_ENABLE is set: the banner saved under BANNER_AD_ID at the bottom
 * of the screen, and the native ad saved under NATIVE_AD_ID into a placeholder.
 */
public class AdLoader {
    public AdLoader(Activity activity) {
        // Initialises the static store that every getFlag and getText call below reads.
        PrefsStore.initPrefs(activity);
    }

    /** The banner goes at the bottom of the activity's content. */
    public void loadBanner(Activity activity) {
        loadBanner(activity, activity.findViewById(android.R.id.content));
    }

    /** The banner goes at the bottom of root, such as a fragment's view. */
    public void loadBanner(Activity activity, View root) {
        // A root that is not a ViewGroup, including null (instanceof is false for null), cannot
        // take the banner, so nothing is requested.
        if (!PrefsStore.getFlag("ADS_ENABLE") || !(root instanceof ViewGroup)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(PrefsStore.getText("BANNER_AD_ID"));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((ViewGroup) root).addView(adView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.i("Ads", "Banner not loaded: " + error);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Fills the placeholder with the native ad; it is hidden when none loads. */
    public void loadNativeAd(Activity activity, FrameLayout placeholder) {
        if (!PrefsStore.getFlag("ADS_ENABLE") || placeholder == null) {
            return;
        }
        // The SDK class is fully qualified because this class has the same simple name.
        new com.google.android.gms.ads.AdLoader.Builder(activity, PrefsStore.getText("NATIVE_AD_ID"))
                .forNativeAd(ad -> {
                    // The ad layout is inflated without a parent because it is attached to the
                    // placeholder by hand below.
                    View adLayout = activity.getLayoutInflater().inflate(R.layout.native_ad_list, null);
                    NativeAdView adView = adLayout.findViewById(R.id.unified);
                    AppUtils.populateNativeAd(ad, adView);
                    // Clearing first means a rebound ad row replaces its earlier ad instead of
                    // stacking a second one.
                    placeholder.removeAllViews();
                    placeholder.addView(adLayout);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Hiding collapses the empty slot when no ad arrives.
                        placeholder.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
