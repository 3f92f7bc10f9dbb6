// Stand-in for Google Mobile Ads 20.x (not served here): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
