/*
 * Checks SaveVideoActivity, the screen shown once a video is made: it plays the file named by the
 * finalVideo extra, sends it to chosen apps as a FileProvider content URI, and goes back to
 * MainActivity. One test writes a small file in the app's movies directory and clicks each share
 * button in turn, reading the intent each one sent; the other opens the screen with no video and
 * expects a toast instead. FileProvider's static root cache is emptied around each test, because
 * each test has its own storage directory.
 */
package com.quabenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import app.ads.nativead.AppUtils;

import com.quabenia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Runs on Robolectric, so clicks, started activities and toasts are recorded by shadows rather
 * than sent to real apps.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {

    /** Each test has its own storage directory, but FileProvider keeps the roots it first read. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The cache is a private static map, so reflection with setAccessible is the only way to
        // reach it, and get(null) reads the static field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The intent the share button sent: the chooser's target, or the intent itself. */
    private static Intent share(SaveVideoActivity save, int button) {
        // The click must start an activity, or the next line fails on a null intent.
        save.findViewById(button).performClick();
        Intent sent = shadowOf(save).getNextStartedActivity();
        // A chooser wraps the real send intent in EXTRA_INTENT, so either shape gives back the
        // same intent to check.
        return Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
    }

    @Test
    public void playsTheVideoSharesItToEachAppAndGoesHome() throws Exception {
        // A plain activity, used only as the Context for finding the movies directory and building
        // the start intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(AppUtils.getMoviesDir(host, "VideoOutput"), "Video_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 2048 zero bytes are enough for the file to exist and be non-empty; the contents are
            // never played.
            out.write(new byte[2048]);
        }
        Intent open = new Intent(host, SaveVideoActivity.class).putExtra("finalVideo", video.getPath());
        // visible() attaches the window, so the VideoView is laid out and its shadow records the
        // start call.
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class, open).setup().visible().get();

        VideoView player = save.findViewById(R.id.videoView);
        // The video is given as a plain path, not a content URI.
        assertEquals(video.getPath(), shadowOf(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        // null marks the more button, which names no package so that any app can take the video.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.insta, R.id.more};
        for (int i = 0; i < buttons.length; i++) {
            Intent sent = share(save, buttons[i]);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("video/*", sent.getType());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Every button must share the same content URI, with the space in the folder name
            // encoded as %20.
            assertEquals("content://com.quabenia.provider/movies/Quabenia/Quabenia%20-%20VideoOutput/Video_1.mp4", stream.toString());
            // The text must end in the app's store id, whatever comes before it.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.quabenia"));
            // Without this read grant the receiving app could not open the content URI.
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }

        save.findViewById(R.id.backHome).performClick();
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exact equality, so no other flag may be set on the home intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(save.isFinishing());
    }

    @Test
    public void withoutAVideoTheShareButtonsSaySo() {
        // Without the finalVideo extra the screen has no file to share.
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class).setup().visible().get();
        for (int button : new int[]{R.id.whatsapp, R.id.facebook, R.id.insta}) {
            // Reset so the toast checked is this button's own, not one left from the button
            // before.
            ShadowToast.reset();
            save.findViewById(button).performClick();
            assertEquals("Video not found", ShadowToast.getTextOfLatestToast());
            // No share intent may start when there is no video.
            assertNull(shadowOf(save).getNextStartedActivity());
        }
    }
}
