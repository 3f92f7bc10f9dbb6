/*
 * Tests song picking on real audio files, so ffmpeg and ffprobe must be on the PATH. song writes a
 * sine tone of a given length, TestMediaStore lists it, and ShadowMediaPlayer gets media info for
 * the file that will be played. The trim is checked by reading the duration of the file that
 * VideoEditorActivity.audioPath names. A plain Application replaces the manifest's application
 * class for these tests.
 */
package com.quabenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.quabenia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicSelectActivityTest {

    /**
     * The file extension decides the container and codec ffmpeg writes; the process's exit code is
     * not checked.
     */
    private static File song(File dir, String name, int seconds) throws Exception {
        File file = new File(dir, name);
        new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, file.getPath())
                .inheritIO().start().waitFor();
        return file;
    }

    private static double seconds(String path) throws Exception {
        // With these options ffprobe prints the duration alone on one line, in seconds, so it
        // parses directly as a double.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        return Double.parseDouble(new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine());
    }

    private static void touch(RangeSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Touches at the bar's vertical centre, with meta state 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void listsSongsFiltersByTitleAndTrimsTheChosenRange() throws Exception {
        TestMediaStore.install();
        File dir = Files.createTempDirectory("music").toFile();
        TestMediaStore.addSong(song(dir, "sunny.mp3", 12), "Sunny Morning", 12000);
        File rain = song(dir, "rain.mp3", 15);
        TestMediaStore.addSong(rain, "Summer Rain", 15000);
        // Under ten seconds: not listed.
        TestMediaStore.addSong(song(dir, "jingle.mp3", 5), "Rain Jingle", 5000);
        // The shadow player needs media info for this exact data source before it can prepare it:
        // 15000 ms long and no preparation delay. Only the song that will be picked gets one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(rain.getPath())),
                new ShadowMediaPlayer.MediaInfo(15000, 0));

        MusicSelectActivity music = Robolectric.buildActivity(MusicSelectActivity.class).setup().visible().get();
        RecyclerView songs = music.findViewById(R.id.rv_songList);
        // Two of the three songs are listed, since the 5-second jingle is left out.
        assertEquals(2, songs.getAdapter().getItemCount());
        ((EditText) music.findViewById(R.id.search_bar_edit_text)).setText("RAIN");
        shadowOf(Looper.getMainLooper()).idle();
        // "RAIN" matches "Summer Rain", so matching ignores case.
        assertEquals(1, songs.getAdapter().getItemCount());

        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The left thumb dragged to a third of the bar.
        RangeSeekBar range = music.trimDialog.findViewById(R.id.rangeSeekBar);
        touch(range, MotionEvent.ACTION_DOWN, 0);
        // Pressing at x = 0 takes the left thumb, which is released a third of the way along. That
        // is 5000 ms of 15000 in theory, so only a lower bound of 2000 is asserted.
        touch(range, MotionEvent.ACTION_UP, range.getWidth() / 3f);
        assertTrue(music.startPosition > 2000 && music.endPosition == 15000);
        music.trimDialog.findViewById(R.id.dl_select).performClick();

        // The trim runs off the main thread; this waits up to 60 seconds for the activity to
        // finish.
        TestMediaStore.waitFor(music::isFinishing, 60_000);
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        // Expects the kept span, for example (15000 − 5000) / 1000 = 10 s, within 1.1 s to allow
        // for rounding and encoding.
        assertEquals((15000 - music.startPosition) / 1000, seconds(VideoEditorActivity.audioPath), 1.1);
    }

    private static void pick(RecyclerView songs, int position) {
        songs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_parent).performClick();
    }

    @Test
    public void clearedSearchListsAllPreviewsStopAndAreReleasedAndAnAacSongTrims() throws Exception {
        TestMediaStore.install();
        // The .m4a extension makes ffmpeg write AAC audio.
        File waves = song(Files.createTempDirectory("music").toFile(), "waves.m4a", 12);
        TestMediaStore.addSong(waves, "Waves", 12000);
        // One file is listed under two titles, so one media info entry covers both rows.
        TestMediaStore.addSong(waves, "Tide", 12000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(waves.getPath())),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        ActivityController<MusicSelectActivity> controller = Robolectric.buildActivity(MusicSelectActivity.class).setup().visible();
        MusicSelectActivity music = controller.get();
        RecyclerView songs = music.findViewById(R.id.rv_songList);
        EditText search = music.findViewById(R.id.search_bar_edit_text);
        search.setText("tide");
        // Filtering and then clearing the search must bring back both songs.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, songs.getAdapter().getItemCount());

        pick(songs, 0);
        // Keeps the first player so its state can be checked after another song is picked.
        MediaPlayer first = music.mediaPlayer;
        music.trimDialog.findViewById(R.id.dl_playpause).performClick();
        music.trimDialog.findViewById(R.id.cancel).performClick();
        // Cancelling while playing must also remove the pending progress callback.
        assertFalse(music.handler.hasCallbacks(music.progressUpdater));
        pick(songs, 1);
        // Picking another song must release the earlier player, which the shadow shows as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        music.trimDialog.findViewById(R.id.dl_select).performClick();

        TestMediaStore.waitFor(music::isFinishing, 60_000);
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        // No range was dragged, so the whole 12-second song is kept.
        assertEquals(12, seconds(VideoEditorActivity.audioPath), 1.1);
        controller.destroy();
        // Destroying the activity releases the player it still holds.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.mediaPlayer).getState());
    }
}
