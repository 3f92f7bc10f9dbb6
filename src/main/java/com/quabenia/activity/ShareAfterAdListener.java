/*
 * Runs once an ad closes: it pulses the tapped button, then, if the activity has a video path,
 * hands that path to AppUtils' share helper with the activity as context.
 */
package com.quabenia.activity;

import android.view.View;

import app.ads.AdManager;
import app.ads.nativead.AppUtils;

class ShareAfterAdListener implements AdManager.AdCloseListener {
    final SaveVideoActivity activity;
    final View targetView;

    ShareAfterAdListener(SaveVideoActivity activity, View view) {
        this.activity = activity;
        this.targetView = view;
    }

    @Override
    public void onAdClosed() {
        targetView.startAnimation(AppUtils.pulseAnimation);
        if (activity.videoMissing()) return;
        AppUtils.shareToWhatsApp(activity.hostActivity, activity.videoPath, true);
    }
}
