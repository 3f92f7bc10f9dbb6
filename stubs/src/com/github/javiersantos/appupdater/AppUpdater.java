// Stand-in for AppUpdater (not served here): asks no store and so finds no update; with no update it
// shows nothing, as the library does unless asked to show that the app is up to date.
package com.github.javiersantos.appupdater;

import android.content.Context;

public class AppUpdater {
    private final Context context;
    private String titleOnUpdateAvailable;
    private String contentOnUpdateAvailable;
    private String titleOnUpdateNotAvailable;
    private String contentOnUpdateNotAvailable;
    private String buttonUpdate;
    private String buttonDismiss;
    private String buttonDoNotShowAgain;
    private Boolean cancelable = true;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        titleOnUpdateAvailable = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        contentOnUpdateAvailable = content;
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        titleOnUpdateNotAvailable = title;
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String content) {
        contentOnUpdateNotAvailable = content;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        buttonUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        buttonDismiss = text;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Runs the check (deprecated form of start) and returns this. */
    public AppUpdater init() {
        start();
        return this;
    }

    /** No store is asked, so there is no update and nothing to show. */
    public void start() {
    }
}
