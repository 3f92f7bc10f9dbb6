// Stand-in for Google Mobile Ads 20.x (not served here): told when initialising ends.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
