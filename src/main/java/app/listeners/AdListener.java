/*
 * Extends the SDK's AdListener, so the superclass name is fully qualified. Only onAdFailedToLoad
 * is overridden: it logs under the "Ads" tag, prefixed with the screen's simple class name. Every
 * other event keeps the SDK's default behaviour.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

/**
 * The ad listener a screen keeps: it logs, under the screen's name, loads that fail.
 */
public class AdListener extends com.google.android.gms.ads.AdListener {
    private final Activity activity;

    public AdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.i("Ads", activity.getClass().getSimpleName() + ": " + error);
    }
}
