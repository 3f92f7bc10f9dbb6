/*
 * Plays the video whose URI string arrives in the "PathVideo" extra, full screen with no title
 * bar, with a standard MediaController anchored to the VideoView.
 */
package com.quabenia.wpsaver.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.quabenia.R;

public class VideoPlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, so this call stays ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        VideoView videoView = findViewById(R.id.videoView);

        String pathVideo = getIntent().getStringExtra("PathVideo");
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            // A missing "PathVideo" extra makes Uri.parse throw, which the catch below only logs,
            // leaving an empty player on screen.
            Uri video = Uri.parse(pathVideo);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            // start is called before the video is prepared; VideoView begins playback once
            // preparation finishes.
            videoView.start();
            videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
            videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void onVideoPrepared(MediaPlayer mp) {
    }

    private static void onVideoCompleted(MediaPlayer mp) {
    }
}
