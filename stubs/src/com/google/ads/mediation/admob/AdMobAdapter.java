// Stand-in for Google Mobile Ads 20.x (not served here): names the AdMob network whose extras a request carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
