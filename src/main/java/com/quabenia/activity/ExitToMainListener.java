/*
 * Runs once an ad closes: it finishes the share screen, then opens the main screen as the root of
 * a new task and clears the old back stack.
 */
package com.quabenia.activity;

import android.content.Intent;

import app.ads.AdManager;

class ExitToMainListener implements AdManager.AdCloseListener {
    final SaveVideoActivity activity;

    ExitToMainListener(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
        Intent intent = new Intent(activity.hostActivity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
