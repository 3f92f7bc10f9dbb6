// Stand-in for Facebook Audience Network (an ad service): lets the app's start-up call run; it serves no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, while the real SDK starts its initialisation on this call.
     */
    public static void initialize(Context context) {
    }
}
