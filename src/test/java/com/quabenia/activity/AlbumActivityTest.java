/*
 * Checks the saved-videos screen, reached from the home screen's "my creation" button. saveVideos
 * writes empty videos into the movies output folder with names and modification times taken from
 * the given seconds. The test then checks the order of displayItems, the extra slot in it, opening
 * a row, and a confirmed delete. It taps another row while the delete is still in progress and
 * checks that this opens the right video. list idles the main looper before returning the list, so
 * the adapter reflects posted updates.
 */
package com.quabenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.nativead.AppUtils;

import com.quabenia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** Saved videos made at the given times (seconds), named as the editor names them. */
    private static List<String> saveVideos(long... times) throws Exception {
        // A bare activity serves only as the context that getMoviesDir needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> paths = new ArrayList<>();
        for (long time : times) {
            // Seconds become milliseconds in the name, so 3000 gives "Video_3000000.mp4", matching
            // the modification time set below.
            File video = new File(AppUtils.getMoviesDir(host, "VideoOutput"), "Video_" + (time * 1000) + ".mp4");
            try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
                // Gives each file a non-zero length of 2048 bytes.
                out.setLength(2048);
            }
            video.setLastModified(time * 1000);
            paths.add(video.getPath());
        }
        return paths;
    }

    private static RecyclerView list(Activity album) {
        shadowOf(Looper.getMainLooper()).idle();
        return album.findViewById(R.id.video_list);
    }

    @Test
    public void listsTheVideosNewestFirstWithAnAdSlotOpensOneAndDeletesOneAfterYes() throws Exception {
        // Four videos, saved out of name order; the fourth oldest gets an ad slot before it.
        List<String> saved = saveVideos(3000, 1000, 4000, 2000);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.myCreation).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().visible().get();

        // Saved at 3000, 1000, 4000 and 2000 s, newest first gives indices 2, 0, 3, 1, with a null
        // slot inserted at position 1.
        assertEquals(Arrays.asList(saved.get(2), null, saved.get(0), saved.get(3), saved.get(1)), album.displayItems);
        RecyclerView list = list(album);
        // The null slot is the row whose view type is 0.
        assertEquals(0, list.getAdapter().getItemViewType(1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent save = shadowOf(album).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(saved.get(2), save.getStringExtra("finalVideo"));

        // No keeps the video; Yes deletes it.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Still five rows after No: nothing was removed.
        assertEquals(5, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A tap on another row while the deleted one slides out opens that row's own video.
        for (int i = 0; i < 50 && new File(saved.get(0)).exists(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // Position 3 is still the 2000 s video while the deleted row is on its way out.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(saved.get(3), shadowOf(album).getNextStartedActivity().getStringExtra("finalVideo"));
        // Advancing the clock 300 ms lets the queued removal finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(new File(saved.get(0)).exists());
        assertEquals(Arrays.asList(saved.get(2), null, saved.get(3), saved.get(1)), album.displayItems);
        assertEquals(4, list(album).getAdapter().getItemCount());
    }
}
