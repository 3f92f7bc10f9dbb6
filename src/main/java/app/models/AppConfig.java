/*
 * Filled by Gson through the @SerializedName keys, and read-only since there are no setters. A key
 * missing from the response leaves its string null and its int 0. For example, a response without
 * "interstitial_ad_click" yields getInterstitialAdClick() == 0.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * The ad settings the server keeps for an app package.
 */
public class AppConfig {
    @SerializedName("banner_ad_id")
    private String bannerAdId;
    @SerializedName("interstitial_ad_id")
    private String interstitialAdId;
    @SerializedName("native_ad_id")
    private String nativeAdId;
    @SerializedName("reward_ad_id")
    private String rewardAdId;
    @SerializedName("open_ad_id")
    private String openAdId;
    @SerializedName("ad_status")
    private int adStatus;
    @SerializedName("interstitial_ad_click")
    private int interstitialAdClick;

    public String getBannerAdId() { return bannerAdId; }
    public String getInterstitialAdId() { return interstitialAdId; }
    public String getNativeAdId() { return nativeAdId; }
    public String getRewardAdId() { return rewardAdId; }
    public String getOpenAdId() { return openAdId; }
    public int getAdStatus() { return adStatus; }
    public int getInterstitialAdClick() { return interstitialAdClick; }
}
