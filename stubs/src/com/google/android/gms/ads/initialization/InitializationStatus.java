// Stand-in for Google Mobile Ads 20.x (not served here): the status handed over when initialising ends.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
