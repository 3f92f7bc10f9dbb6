// Stand-in for Google Mobile Ads 20.x: the one place where every load ends, on the main thread, with no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class Loads {
    private Loads() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void noFill(AdLoadCallback<?> callback) {
        post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", AdError.UNDEFINED_DOMAIN)));
    }
}
