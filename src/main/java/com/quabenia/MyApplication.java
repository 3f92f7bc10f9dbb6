/*
 * Sets up the process on creation. It fetches ad settings from the server into PrefsStore, starts
 * analytics, push notifications and the ad SDKs, creates the app-open ad manager when ads are
 * enabled, and opens a shared media cache held in static fields. Notification taps go to an inner
 * handler that turns the launch URL or extra data into an intent for a viewer, the splash screen
 * or the main screen. onCreate sets the static instance before initAppOpenAd, which passes it to
 * AppOpenManager.
 */
package com.quabenia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.quabenia.AdsUtils.AppOpenManager;
import com.quabenia.activity.MainActivity;
import com.quabenia.activity.SplashActivity;
import com.quabenia.network.APIClient;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.RequestConfiguration;

import app.models.AppConfig;

import org.json.JSONObject;

import app.config.PrefsStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends Application {
	/**
	 * Assigned in onCreate; initAppOpenAd relies on it being set first.
	 */
	private static MyApplication instance;
	public Context appContext;
	MyApplication app;
	public AppOpenManager appOpenManager;
	/**
	 * Created once in onCreate from cacheEvictor and databaseProvider; the null check stops a
	 * second SimpleCache being built over the same directory.
	 */
	public static SimpleCache cache;
	/**
	 * 90 * 1024 * 1024 = 94,371,840 bytes, the size given to the LeastRecentlyUsedCacheEvictor.
	 */
	public static Long cacheSize = (long) (90 * 1024 * 1024);
	public static LeastRecentlyUsedCacheEvictor cacheEvictor = null;
	public static ExoDatabaseProvider databaseProvider = null;
	PrefsStore prefs;

	/**
	 * Uses only the first config in the response. An empty list, an unsuccessful response, a null
	 * body or a network failure stores nothing, so earlier stored values stay in place.
	 */
	private void fetchAdsData() {
		APIClient.getApiService().getAdsData(getPackageName())

				.enqueue(new Callback<List<AppConfig>>() {
					@Override
					public void onResponse(Call<List<AppConfig>> call, Response<List<AppConfig>> response) {
						if(response.isSuccessful() && response.body() != null) {

							List<AppConfig> appConfigs = new ArrayList<>(response.body());
							if (!appConfigs.isEmpty()) {
								AppConfig config = appConfigs.get(0);
								PrefsStore.setText("BANNER_AD_ID", config.getBannerAdId());
								PrefsStore.setText("INTERSTITIAL_AD_ID", config.getInterstitialAdId());
								// ADS_ENABLE is stored as true only when the server's ad status is
								// 0; any other value, such as 1, turns it off.
								prefs.saveFlag("ADS_ENABLE", config.getAdStatus() == 0);
								prefs.saveInt("INTERSTITIAL_AD_CLICK", config.getInterstitialAdClick());


								PrefsStore.setText("NATIVE_AD_ID", config.getNativeAdId());
								// Fixed at 3 rather than taken from the server config.
								prefs.saveInt("native_ad_click", 3);

								PrefsStore.setText("rewardAd", config.getRewardAdId());
								PrefsStore.setText("OPEN_AD_ID", config.getOpenAdId());
							}
						}
					}

					@Override
					public void onFailure(Call<List<AppConfig>> call, Throwable t) {
					}
				});

	}

	/**
	 * Deletes depth-first and stops at the first child that fails, returning false and leaving
	 * that directory and its remaining children. A null or missing path returns false. Example:
	 * dir holding a.txt and sub/b.txt deletes b.txt, sub, a.txt, then dir.
	 */
	public boolean deleteRecursive(File file) {
		if (file != null && file.isDirectory()) {
			for (String childName : file.list()) {
				if (!deleteRecursive(new File(file, childName))) {
					return false;
				}
			}
			return file.delete();
		} else if (file != null && file.isFile()) {
			return file.delete();
		} else {
			return false;
		}

	}

	/**
	 * Removes the whole cache directory, the directory itself included; errors are only printed.
	 * The finalization and GC calls are requests to the runtime, not guarantees.
	 */
	public void clearCache() {
		try {
			deleteRecursive(getCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * Creates the manager only when ADS_ENABLE reads true, using the stored OPEN_AD_ID. The fetch
	 * in onCreate answers asynchronously, so this may read values stored before that response.
	 */
	public void initAppOpenAd() {
		try {
			if (prefs.readFlag("ADS_ENABLE")) {
				appOpenManager = new AppOpenManager(MyApplication.instance, PrefsStore.getText("OPEN_AD_ID"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.appContext = this;
		this.app = this;
		MyApplication.instance = this;
		prefs = new PrefsStore(this);
		// Only enqueues the request; its callback writes the ad settings later.
		fetchAdsData();

		FirebaseAnalytics.getInstance(this);

		AudienceNetworkAds.initialize(appContext);


		OneSignal.initWithContext(this);
		OneSignal.setAppId("ONESIGNAL_APP_ID");
		OneSignal.setNotificationOpenedHandler(new NotificationOpenHandler());
		AudienceNetworkAds.initialize(appContext);

		RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
		builder.setTestDeviceIds(Arrays.asList("138F94317ECBFB3BDC55D98983183993"));
		MobileAds.initialize(this);
		// Applied after initialize, so the test device list governs the ad requests made from here
		// on, including app-open loads.
		MobileAds.setRequestConfiguration(builder.build());

		initAppOpenAd();


		// Each static is built only while still null, so values already set are reused.
		if (cacheEvictor == null) {
			cacheEvictor = new LeastRecentlyUsedCacheEvictor(cacheSize);
		}

		if (databaseProvider == null) {
			databaseProvider = new ExoDatabaseProvider(this);
		}

		if (cache == null) {
			cache = new SimpleCache(getCacheDir(), cacheEvictor, databaseProvider);
			// If the opened cache already uses at least 400207768 bytes, clearCache deletes the
			// cache directory.
			if (cache.getCacheSpace() >= 400207768L) {
				clearCache();
			}
			Log.i("TAG", "onCreate: " + cache.getCacheSpace());
		}

	}


	/**
	 * A launch URL is checked first; only without one does the notification's extra data choose
	 * the target.
	 */
	private class NotificationOpenHandler implements OneSignal.OSNotificationOpenedHandler {

		@Override
		public void notificationOpened(OSNotificationOpenedResult result) {

			result.getAction().getType();
			String launchUrl = result.getNotification().getLaunchURL();
			JSONObject data = result.getNotification().getAdditionalData();
			try {
				// A non-empty launch URL containing "http" opens in a viewer and ends handling;
				// otherwise, with no extra data, nothing opens.
				if (launchUrl != null && !launchUrl.isEmpty() && launchUrl.contains("http")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(launchUrl));
					// Started from the application, not an activity: a new task is required.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return;
				}
				if (data == null) return;

				String catName = data.optString("catName");
				String type = data.optString("type");
				// optString returns "" for a missing key, so an absent catName takes the else
				// branch to MainActivity. A catName containing "direct" opens the splash screen
				// with a video id or template details, and any other catName opens it as a
				// category search.
				if (!catName.isEmpty()) {
					if (catName.contains("direct")) {
						if (type.contains("video")) {
							// optInt gives 0 when video_id is missing.
							int videoId = data.optInt("video_id");
							Intent intent = new Intent(appContext, SplashActivity.class);
							intent.putExtra("videoId", videoId);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("notify", true);
							intent.putExtra("status", true);
							startActivity(intent);
						} else {
							Intent detailsIntent = new Intent(appContext, SplashActivity.class);
							detailsIntent.putExtra("code", data.optString("code"));
							detailsIntent.putExtra("id", data.optString("id"));
							detailsIntent.putExtra("userName", data.optString("user_name"));
							detailsIntent.putExtra("views", data.optString("views"));
							detailsIntent.putExtra("creates", data.optString("created"));
							detailsIntent.putExtra("templateType", data.optString("type"));
							detailsIntent.putExtra("videoTitle", data.optString("title"));
							detailsIntent.putExtra("numbers_of_images", data.optString("numbers_of_images"));
							// Each link is the baseUrlFromJNI prefix plus the field value; a
							// missing field leaves only the prefix.
							detailsIntent.putExtra("video_link", APIClient.baseUrlFromJNI() + data.optString("video_link"));
							detailsIntent.putExtra("template", data.optString("template"));
							detailsIntent.putExtra("zip_link", APIClient.baseUrlFromJNI() + data.optString("zip_link"));
							detailsIntent.putExtra("thumbLink", APIClient.baseUrlFromJNI() + data.optString("thumb_link"));
							detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							detailsIntent.putExtra("notify", true);
							detailsIntent.putExtra("template1", true);
							startActivity(detailsIntent);
							Log.i("video data", data.optString("views") + "::" + data.optString("created"));
						}


					} else {
						Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
						intent.putExtra("tag_search", catName);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("notify", true);
						intent.putExtra("category", true);
						startActivity(intent);
					}
				} else {
					Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
					mainIntent.putExtra("notify", true);
					// setFlags replaces any earlier flags; addFlags then adds to them, so
					// MainActivity starts in a freshly cleared task and is kept out of history.
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(mainIntent);

				}


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
