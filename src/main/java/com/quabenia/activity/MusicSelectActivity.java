/*
 * Lists device audio at least ten seconds long, newest first, and filters it by title as the user
 * types. Tapping a song opens a trim dialog that previews it with a MediaPlayer, and a Runnable on
 * a main-thread handler polls that player every 500 ms. startPosition and endPosition are shared
 * by the range bar, the poller and the select button, and they bound both the preview and the cut.
 * Selecting runs FFmpeg asynchronously on that range and writes an MP3 under the app's files
 * folder; on success its path goes into VideoEditorActivity.audioPath and the screen finishes with
 * RESULT_OK. setupTrimDialog must run before any song is tapped, because onSongSelected fills the
 * dialog's views.
 */
package com.quabenia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.adapters.SongAdapter;
import app.models.Song;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.jaygoo.widget.RangeSeekBar;
import com.quabenia.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MusicSelectActivity extends AppCompatActivity {
    private ImageView backButton;
    private EditText searchBar;

    RecyclerView songList;
    ArrayList<Song> songs;
    SongAdapter adapter;
    Dialog trimDialog;
    MediaPlayer mediaPlayer;
    Handler handler;
    RangeSeekBar rangeSeekBar;
    AppCompatImageView cancelButton;
    ImageView playPauseButton;
    TextView titleView, durationView;
    /**
     * Current polling task, kept in a field so that pausing, switching songs and onDestroy can
     * remove it from the handler.
     */
    Runnable progressUpdater;
    CardView selectButton;
    /**
     * Selected range in milliseconds. onSongSelected resets it to the whole song, and the user's
     * drags on the range bar update it.
     */
    int startPosition = 0;
    int endPosition = 0;


    private void initViews() {
        songList = findViewById(R.id.rv_songList);
        searchBar = findViewById(R.id.search_bar_edit_text);
        backButton = findViewById(R.id.back);

    }

    /**
     * Marks the result as cancelled before leaving, so the caller gets no trimmed audio.
     */
    private void onBackClicked(View view) {
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    /**
     * Removes the poller first, then pauses only if playing. When no song has been prepared it
     * leaves the player untouched.
     */
    private void pausePlayback() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Builds the trim dialog once. Its views are reused for every song, and onSongSelected refills
     * them.
     */
    private void setupTrimDialog() {
        trimDialog = new Dialog(MusicSelectActivity.this, R.style.MyAlertDialog);
        trimDialog.setContentView(R.layout.dailog_audio_cut);
        trimDialog.getWindow().getAttributes().windowAnimations = R.style.VideoQualityDialogAnimation;
        trimDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        rangeSeekBar = trimDialog.findViewById(R.id.rangeSeekBar);
        titleView = trimDialog.findViewById(R.id.music_title);
        durationView = trimDialog.findViewById(R.id.music_duration);
        durationView.setText("00:00");
        playPauseButton = trimDialog.findViewById(R.id.dl_playpause);
        cancelButton = trimDialog.findViewById(R.id.cancel);
        selectButton = trimDialog.findViewById(R.id.dl_select);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a song is tapped the player is null and this button does nothing.
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        playPauseButton.setImageResource(R.drawable.pause);

                        // A new poller is built on each play. It shows the current time, and once
                        // playback passes endPosition it pauses and rewinds to startPosition, so
                        // the next play repeats the chosen range.
                        progressUpdater = new Runnable() {
                            @Override
                            public void run() {
                                durationView.setText(formatPlaybackTime(mediaPlayer.getCurrentPosition()));
                                // Example: with endPosition 30000, a poll that reads 30400 ms
                                // stops playback. Polls are 500 ms apart, so playback can run up
                                // to about half a second past the end.
                                if (mediaPlayer.getCurrentPosition() > endPosition) {
                                    mediaPlayer.pause();
                                    playPauseButton.setImageResource(R.drawable.play);
                                    handler.removeCallbacks(progressUpdater);
                                    mediaPlayer.seekTo(startPosition);
                                } else {
                                    handler.postDelayed(this, 500);
                                }
                            }
                        };
                        // Start the loop to update the progress
                        handler.postDelayed(progressUpdater, 500);
                    } else {
                        // The poller is removed before pausing so it cannot post itself again.
                        handler.removeCallbacks(progressUpdater);
                        mediaPlayer.pause();
                        playPauseButton.setImageResource(R.drawable.play);
                    }
                }
            }
        });
    }

    /**
     * timeStart and duration are "HH:MM:SS" strings. Putting -ss before -i seeks the input, and -t
     * limits the length. The audio is encoded as MP3, whatever the song's codec, to fit the .mp3
     * output.
     */
    public void trimAudio(String filePath, String timeStart, String duration, final String outputFile) {
        // Example: start 00:00:05 with duration 00:00:20 cuts seconds 5 to 25 of the song. Parts
        // of a second are lost when the times are formatted.
        String command[] = {"-ss", "" + timeStart, "-i", filePath, "-t", "" + duration, outputFile};
        Log.d("ParsingErrorCheck", "" + Arrays.asList(command));

        // The callback runs when FFmpeg finishes. On success it stores the output path in
        // VideoEditorActivity's static audioPath and closes this screen.
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                // On any other return code the activity stays open, no path is set and the user is
                // told.
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    VideoEditorActivity.audioPath = outputFile;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(MusicSelectActivity.this, "Unable to cut this song", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Registered after the command has started, and it only logs FFmpeg's progress statistics.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                Log.d("FFMPEG", "apply: " + newStatistics);
            }
        });
    }

    /**
     * Queries MediaStore for audio at least 10,000 ms long, newest added first, and copies each
     * row's title, artist, duration and file path into a Song. Returns an empty list when the
     * query gives no cursor or no rows.
     */
    public ArrayList<Song> loadSongs() {
        ArrayList<Song> songs = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Media.DURATION + ">= 10000";
        String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
        Cursor songCursor = contentResolver.query(songUri, null, selection, null, sortOrder);

        // moveToFirst is false on zero rows, so the do-while body never runs for an empty result.
        if (songCursor != null && songCursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String title = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                @SuppressLint("Range") String artist = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                // Duration stays a string of milliseconds. onSongSelected parses it both as a float
                // and as an int.
                @SuppressLint("Range") String duration = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                @SuppressLint("Range") String path = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                // Create a Song object and add it to the list
                Song song = new Song();
                song.setTitle(title);
                song.setArtist(artist);
                // DATA holds a file path stored as a Uri. onSelectClick reads it back with getPath
                // to give FFmpeg its input.
                song.setUri(android.net.Uri.parse(path));
                song.setDuration(duration);

                songs.add(song);
            } while (songCursor.moveToNext());
        }
        // The cursor is closed whether or not any rows were read.
        if (songCursor != null) {
            songCursor.close();
        }
        return songs;
    }

    /**
     * Pauses the preview player when the screen is left. The player itself is released in
     * onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
        initViews();
        new AdLoader(this).loadBanner(MusicSelectActivity.this);
        backButton.setOnClickListener(this::onBackClicked);
        setupTrimDialog();
        // Songs are loaded on the main thread before the adapter exists. filterSongs always
        // filters this full list, not the list on screen.
        songs = loadSongs();

        searchBar.addTextChangedListener(new TextWatcher() {
            // Builds a new list of songs whose lowercased title contains the query and hands it to
            // the adapter. The songs field is not altered here, so each keystroke filters from the
            // full list again.
            void filterSongs(String query) {
                ArrayList<Song> filteredList = new ArrayList<>();
                for (Song song : songs) {
                    if (song.getTitle().toLowerCase().contains(query)) {
                        filteredList.add(song);
                    }
                }
                adapter.setSongs(filteredList);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text matches every title, so clearing the box brings back the full list.
                filterSongs(s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Handler on the main looper, so the progress poller can update the dialog's views.
        handler = new Handler(getMainLooper());
        songList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SongAdapter(this, songs);
        songList.setAdapter(adapter);

        adapter.setListener(new SongAdapter.OnSongClickListener() {
            // Closes the dialog, creates the private temp folder if needed, stops the preview,
            // then cuts from startPosition for endPosition minus startPosition ms. Example: a
            // range of 5000 to 25000 gives start 00:00:05 and duration 00:00:20. The file name
            // includes the current time in ms, so each cut is written to its own file.
            private void onSelectClick(ArrayList<Song> songs, int position, View v) {
                trimDialog.dismiss();
                String tempFolder = getFilesDir() + "/.tempSound";
                File tempDir = new File(tempFolder);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                int delta = endPosition - startPosition;
                pausePlayback();

                trimAudio(songs.get(position).getUri().getPath(), formatHhMmSs(startPosition), formatHhMmSs(delta), tempFolder + "/trimmedAudio" + System.currentTimeMillis() + ".mp3");
            }

            private void onCancelClick(View v) {
                trimDialog.dismiss();
                pausePlayback();
            }

            @Override
            public void onSongSelected(int position, ArrayList<Song> songs) {
                if (mediaPlayer != null) {
                    // The previous song's player and its polling stop here; a new player follows.
                    handler.removeCallbacks(progressUpdater);
                    mediaPlayer.release();
                    playPauseButton.setImageResource(R.drawable.play);
                }

                titleView.setText(songs.get(position).getTitle());
                // The same millisecond string feeds the label, the bar's range as a float and
                // endPosition as an int. Example: 185000 shows as 03:05 and spans the bar from 0
                // to 185000.
                durationView.setText(formatPlaybackTime(Long.parseLong(songs.get(position).getDuration())));
                rangeSeekBar.setRange(0, Float.parseFloat(songs.get(position).getDuration()));
                rangeSeekBar.setProgress(0, Float.parseFloat(songs.get(position).getDuration()));
                startPosition = 0;
                endPosition = Integer.parseInt(songs.get(position).getDuration());

                // A new listener is set for each song. Only user drags seek the player to the left
                // thumb and store the range; changes made by code are ignored.
                rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                        if (isFromUser) {
                            mediaPlayer.seekTo((int) leftValue);
                            startPosition = (int) leftValue;
                            endPosition = (int) rightValue;
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                        // Shows the start value that was stored when the drag begins.
                        rangeSeekBar.setLeftProgressDescription(formatPlaybackTime(startPosition));
                    }

                    @Override
                    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                        // Shows the end value that was stored when the drag ends.
                        rangeSeekBar.setRightProgressDescription(formatPlaybackTime(endPosition));
                    }
                });

                // A fresh player for each tapped song, built from that Song's Uri.
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(MusicSelectActivity.this, songs.get(position).getUri());
                    // prepare() blocks. On IOException the user is told and the dialog does not
                    // open.
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MusicSelectActivity.this, "Unable to play this song", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The click handlers are set each time the dialog opens, so select acts on this
                // song's list and position.
                trimDialog.show();
                cancelButton.setOnClickListener(this::onCancelClick);
                selectButton.setOnClickListener(v -> onSelectClick(songs, position, v));
            }
        });
    }

    /**
     * Stops polling and frees the player when the screen is destroyed. If no song was tapped there
     * is nothing to free.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressUpdater);
            mediaPlayer.release();
        }
    }

    /**
     * Shows minutes and seconds, and adds hours only from one hour up. Example: 185000 ms gives
     * 03:05, and 3725000 ms gives 01:02:05. Milliseconds under a whole second are dropped.
     */
    public String formatPlaybackTime(long milliseconds) {
        // Format playback time in the desired format
        int hours = (int) (milliseconds / 3600000);
        int minutes = (int) (milliseconds / 60000) % 60;
        int seconds = (int) (milliseconds % 60000 / 1000);

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Always returns three fields, in the form passed to FFmpeg's -ss and -t. Example: 65000 ms
     * gives 00:01:05.
     */
    public String formatHhMmSs(long ms) {
        return String.format("%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms % 60000 / 1000);
    }
}
