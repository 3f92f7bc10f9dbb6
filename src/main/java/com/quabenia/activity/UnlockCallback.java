/*
 * Receives the rewarded-ad result for a PreviewTemplate: a reward hides the spinner, closes the
 * premium dialog, sets unlocked so later create taps skip the gate, and continues to
 * proceedToSelect; a failure only closes the dialog with a toast.
 */
package com.quabenia.activity;

import ads.RewardedAdHelper;

import android.view.View;
import android.widget.Toast;

class UnlockCallback implements RewardedAdHelper.RewardListener {
    final PreviewTemplate owner;

    UnlockCallback(PreviewTemplate screen) {
        owner = screen;
    }

    @Override
    public void onRewarded() {
        Toast.makeText(owner.activityContext, "Congratulations, You unlocked it", Toast.LENGTH_SHORT).show();
        owner.progressBar.setVisibility(View.GONE);
        owner.premiumDialog.dismiss();
        owner.unlocked = true;
        Toast.makeText(owner.activityContext, "Premium Unlocked!", Toast.LENGTH_SHORT).show();
        owner.proceedToSelect();
    }

    @Override
    public void onAdFailed() {
        owner.progressBar.setVisibility(View.GONE);
        owner.premiumDialog.dismiss();
        Toast.makeText(owner.activityContext, "Ad Not loaded", Toast.LENGTH_SHORT).show();
    }
}
