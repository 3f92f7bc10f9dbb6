/*
 * Keeps at most one app-open ad in static fields and shows it each time the whole app returns to
 * the foreground. The constructor registers the instance for per-activity callbacks, which track
 * the activity to show on. It also registers with the process lifecycle, whose ON_START calls
 * showAdIfAvailable. That method either shows the held ad or, when none is held or one is already
 * on screen, starts a load; the show callbacks drop the used ad and load a replacement. All state
 * is static, so every instance shares the same ad, activity and unit id.
 */
package com.quabenia.AdsUtils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.ConsentHelper;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.quabenia.MyApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Set by the constructor and passed unchanged to every load; constructing another instance
     * replaces it for all.
     */
    private static String adUnitId;
    /**
     * Set when an activity starts or resumes and set to null when any activity is destroyed; show
     * passes it as it stands.
     */
    private static Activity currentActivity;
    private static MyApplication application;
    /**
     * True only from onAdShowedFullScreenContent until dismissal; while true, showAdIfAvailable
     * does not show again.
     */
    private static boolean isShowingAd = false;
    private static AppOpenAd appOpenAd = null;
    /**
     * Replaced by each loadAd call, so only the latest callback is kept here.
     */
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * The registrations let the ad logic run without any activity calling it.
     */
    public AppOpenManager(MyApplication myApplication, String adUnitIdOpen) {
        AppOpenManager.application = myApplication;
        AppOpenManager.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AppOpenManager.adUnitId = adUnitIdOpen;
    }

    /**
     * Does nothing while an ad is held. An ad is held until it is dismissed or fails to show. A
     * failed load is dropped, and the next ON_START tries again.
     */
    public static void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // With consent status 1 the request carries the AdMob npa=1 extra, which asks for
        // non-personalized ads; any other status sends a plain request.
        if (ConsentHelper.getConsentStatus() == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // Loads with the application context and portrait orientation; the outcome arrives in
        // loadCallback.
        AppOpenAd.load(
                application, adUnitId, requestBuilder.build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Example: with an ad held and none on screen, it gets a fresh callback and is shown on
     * currentActivity; otherwise loadAd runs, which returns at once if an ad is still held.
     */
    public static void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.e(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad must be cleared before loadAd, because loadAd returns
                            // immediately while appOpenAd is non-null.
                            AppOpenManager.appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed ad is dropped like a dismissed one, so a fresh one loads.
                            AppOpenManager.appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.e(LOG_TAG, "Can not show ad.");
            loadAd();
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts, so this runs on
     * each return to the foreground, not on every activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        Application.ActivityLifecycleCallbacks.super.onActivityPreCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppOpenManager.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

}
