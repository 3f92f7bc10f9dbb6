/*
 * Drives PreviewTemplate as a user reaches it: each test searches a term, taps a grid row through
 * TemplateGrid and runs the activity that tap started, against the templates the test server
 * returns. The tests then check playback and the view count, the report dialog's field checks, the
 * premium lock with no ad reward, and which screen follows the download dialog. Waits on network
 * and player work go through TestMediaStore.waitFor with a 30_000 limit. Toasts and dialogs are
 * read from Robolectric's shadows, so each check reads the latest one shown.
 */
package com.quabenia.activity;

import static com.quabenia.activity.TemplateGrid.next;
import static com.quabenia.activity.TemplateGrid.row;
import static com.quabenia.activity.TemplateGrid.search;
import static com.quabenia.activity.TemplateGrid.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.quabenia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** PreviewTemplate as a tap in the template grid opens it, on the stub server's templates. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTemplateTest {

    /**
     * The row at position counts from 0 in the search term's result grid, and next fails unless
     * the tap started a PreviewTemplate.
     */
    private static PreviewTemplate open(String term, int position) {
        SearchActivity search = search(term);
        tap(row(search, R.id.all_videos, position));
        return next(search, PreviewTemplate.class);
    }

    /**
     * Trimmed, so padding spaces in the layout's text do not break the equality checks.
     */
    private static String text(PreviewTemplate preview, int id) {
        return ((TextView) preview.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void previewPlaysTheClipWithTitleAuthorCountsAndCountsTheView() {
        PreviewTemplate preview = open("Birthday Cake", 0);
        // The count passed in the intent is the count before this view, so the screen is expected
        // to show one more once the view is counted.
        int views = Integer.parseInt(preview.getIntent().getStringExtra("views"));
        assertEquals("Birthday Cake", text(preview, R.id.videoTitle));
        assertEquals("By Studio", text(preview, R.id.userName));
        assertEquals(preview.getIntent().getStringExtra("creates"), text(preview, R.id.tv_creates));

        Player player = ((PlayerView) preview.findViewById(R.id.playerView)).getPlayer();
        // Waits on both the count and the player, because the view is counted and the clip loads
        // on separate paths; for a views extra of "12" the label must read "13".
        TestMediaStore.waitFor(() -> text(preview, R.id.tv_views).equals("" + (views + 1))
                && player.getPlaybackState() == Player.STATE_READY, 30_000);
        assertTrue(player.isPlaying());
        // The player must be playing the intent's own link, not some other clip.
        assertEquals(Uri.parse(preview.getIntent().getStringExtra("video_link")), player.getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void reportAsksForEachMissingFieldInOrderThenReachesTheServer() {
        PreviewTemplate preview = open("Birthday Party", 0);
        preview.findViewById(R.id.ivReport).performClick();
        // The report button must open a dialog, and that dialog is the latest one shown.
        Dialog report = ShadowDialog.getLatestDialog();
        View submit = report.findViewById(R.id.submit);
        // Each submit with a field still empty must toast that field's prompt, in the order
        // reason, message, name, email, so the order of these steps matters.
        submit.performClick();
        assertEquals("Please Select Report Reason.", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.copyright).performClick();
        submit.performClick();
        assertEquals("Please Enter Your Additional Message", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.textcMessage)).setText("Not theirs & not mine");
        submit.performClick();
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.textcName)).setText("Ann");
        submit.performClick();
        assertEquals("Please Enter Your Email", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.textcEmail)).setText("ann@example.org");
        submit.performClick();

        // With every field filled the dialog closes at once, while the server's answer arrives
        // later as a toast.
        assertFalse(report.isShowing());
        TestMediaStore.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Report received"), 30_000);
    }

    @Test
    public void premiumTemplateAsksForTheUnlockAndStaysLockedWithoutAReward() {
        // "Friends Forever", then the premium "Forever".
        PreviewTemplate preview = open("Forever", 1);
        // The second result for "Forever" must be marked premium before its create button is
        // tried.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ivPremium).getVisibility());
        preview.findViewById(R.id.createVideo).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        // No editor or picker may start while the unlock is only being asked for.
        assertNull(shadowOf(preview).getNextStartedActivity());

        // The rewarded-ad stand-in never fills, so no reward comes.
        unlock.findViewById(R.id.cv_yes).performClick();
        // The wait toast shows at once; the failure toast comes only after the main looper runs
        // the ad load's callback.
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Ad Not loaded", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isShowing());
        assertEquals(View.GONE, unlock.findViewById(R.id.pb_loading).getVisibility());
        preview.findViewById(R.id.createVideo).performClick();
        // A second tap reuses the same dialog object and shows it again, and the template stays
        // locked.
        assertSame(unlock, ShadowDialog.getLatestDialog());
        assertTrue(unlock.isShowing());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void noEditorOpensAfterTheDownloadIsCancelledOrTheSelectionLeft() {
        PreviewTemplate preview = open("Birthday Cake", 0);
        // Cancelled, then images chosen.
        preview.findViewById(R.id.createVideo).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        // Peeked, not taken, so this started picker stays queued; its intent is used later to hand
        // results back to the preview.
        Intent select = shadowOf(preview).peekNextStartedActivityForResult().intent;
        download.findViewById(R.id.ll_cancel_download).performClick();
        // A success result arriving after the download was cancelled must not go on to an editor.
        shadowOf(preview).receiveResult(select, Activity.RESULT_OK, null);
        // Runs main-thread work posted up to 200 ms ahead, so delayed reactions to that result
        // have happened before the next tap.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Again, and left without images while the template downloads.
        preview.findViewById(R.id.createVideo).performClick();
        // The second tap shows the same download dialog again.
        assertTrue(download.isShowing());
        shadowOf(preview).receiveResult(select, Activity.RESULT_CANCELED, null);
        // Waits for the download to finish and close its dialog, since the picker was left while
        // the download still ran.
        TestMediaStore.waitFor(() -> !download.isShowing(), 30_000);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The next queued start is the image picker and not an editor, and the preview itself
        // stays open.
        assertEquals(SelectImageActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertFalse(preview.isFinishing());
    }
}
