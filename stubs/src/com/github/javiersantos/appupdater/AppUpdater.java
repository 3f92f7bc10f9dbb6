// Stand-in for AppUpdater (not served here): asks no store and so finds no update; with no update it
// shows nothing, as the library does unless asked to show that the app is up to date.
package com.github.javiersantos.appupdater;

import android.content.Context;

public class AppUpdater {
    public AppUpdater(Context context) {
    }

    /**
     * Each setter here ignores its argument and returns this, whereas the library keeps the value
     * for the dialog it shows.
     */
    public AppUpdater setTitleOnUpdateAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String content) {
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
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
