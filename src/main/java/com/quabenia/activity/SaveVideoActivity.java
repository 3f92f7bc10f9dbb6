/*
 * Loops the video whose path arrives in the finalVideo extra, and a touch toggles pause. Each
 * button's work runs only after AdManager's ad closes. ExitToMainListener and ShareAfterAdListener
 * are callbacks that reach back into this activity's videoPath, hostActivity and videoMissing.
 * Shares pass the file to other apps as a FileProvider content Uri with read permission granted.
 */
package com.quabenia.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.nativead.AppUtils;

import com.quabenia.R;

import java.io.File;

/**
 * Plays the saved video on a loop and offers share buttons. Each share or home action is handed to
 * adHelper.showAd as its callback.
 */
public class SaveVideoActivity extends AppCompatActivity {
    private ImageView backButton, homeButton, whatsappButton, facebookButton, instaButton, moreButton, playPauseButton;
    VideoView videoView;
    private RelativeLayout playingStatus;
    private ProgressBar progressBar;
    private AdManager adHelper;
    /**
     * Set only when the intent carries extras. The share methods and both listener classes read
     * it.
     */
    String videoPath;
    /**
     * Set to this activity in onCreate, and used as the Context for toasts here and in the
     * listener classes.
     */
    Activity hostActivity;

    private void onMoreClicked(View v) {
        adHelper.showAd(() -> shareGeneric(v));
    }

    private void onHomeClicked(View view) {
        adHelper.showAd(new ExitToMainListener(this));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onWhatsAppClicked(View v) {
        adHelper.showAd(new ShareAfterAdListener(this, v));
    }

    /**
     * Tells the user when there is no video to share, which is so when the screen was opened
     * without a path.
     */
    boolean videoMissing() {
        if (videoPath == null) {
            Toast.makeText(hostActivity, "Video not found", Toast.LENGTH_SHORT).show();
        }
        return videoPath == null;
    }

    /**
     * Sends the video's content Uri and a share text ending in the package name, limited to one
     * target package. The catch shows a toast when no activity can take the intent.
     */
    private void shareToFacebook(View v) {
        v.startAnimation(AppUtils.pulseAnimation);
        if (videoMissing()) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The authority must match the app's declared FileProvider, or getUriForFile throws.
        Uri mediaUri = FileProvider.getUriForFile(getApplicationContext(), "com.quabenia.provider", new File(videoPath));
        // Without this flag the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.putExtra(android.content.Intent.EXTRA_STREAM, mediaUri);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_image_via) + getPackageName());

        intent.setPackage("com.facebook.katana");
        try {
            startActivity(Intent.createChooser(intent, "Share Video..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(hostActivity, "App not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void onFacebookClicked(View v) {
        adHelper.showAd(() -> shareToFacebook(v));
    }

    /**
     * Same steps as shareToFacebook, with a different share text and target package.
     */
    private void shareToInstagram(View v) {
        v.startAnimation(AppUtils.pulseAnimation);
        if (videoMissing()) return;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        Uri mediaUri = FileProvider.getUriForFile(getApplicationContext(), "com.quabenia.provider", new File(videoPath));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.putExtra(android.content.Intent.EXTRA_STREAM, mediaUri);
        share.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_txt) + getPackageName());

        share.setPackage("com.instagram.android");

        try {
            startActivity(Intent.createChooser(share, "Share Video..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this.hostActivity, "App not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void onInstagramClicked(View v) {
        adHelper.showAd(() -> shareToInstagram(v));
    }

    /**
     * Starts playback at once and hides the paused overlay. An error from the path or the player
     * is only logged.
     */
    private void setupVideoPlayer() {
        progressBar.setVisibility(View.GONE);
        if (getIntent() != null) {
            try {
                videoView.setVideoURI(Uri.parse(videoPath));
                playingStatus.setVisibility(View.GONE);
                videoView.requestFocus();
                videoView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Restarting on completion is what makes the video loop.
        videoView.setOnCompletionListener(this::onVideoCompletion);
        videoView.setOnTouchListener(this::onVideoTouch);
    }

    private void initViews() {
        backButton = findViewById(R.id.back);
        homeButton = findViewById(R.id.backHome);
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        instaButton = findViewById(R.id.insta);
        moreButton = findViewById(R.id.more);
        playPauseButton = findViewById(R.id.play_pause);
        progressBar = findViewById(R.id.progressBar);
        playingStatus = findViewById(R.id.playing_status);
    }

    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        videoView.start();
    }

    private void hidePlayingStatus() {
        // A pause within the 2 s keeps the overlay.
        if (videoView.isPlaying()) playingStatus.setVisibility(View.GONE);
    }

    /**
     * Each touch toggles between play and pause. Resuming hides the overlay after 2 s, and
     * returning false leaves the touch unconsumed.
     */
    private boolean onVideoTouch(View v, MotionEvent event) {
        if (videoView.isPlaying()) {
            videoView.pause();
            playingStatus.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.ic_play);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_pause);
            videoView.start();
            new Handler(Looper.getMainLooper()).postDelayed(this::hidePlayingStatus, 2000);
        }
        return false;
    }

    /**
     * Has no videoMissing check and no target package. Any failure, a null path included, lands in
     * the catch and shows a toast.
     */
    private void shareGeneric(View v) {
        v.startAnimation(AppUtils.pulseAnimation);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.quabenia.provider", new File(videoPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_txt) + getPackageName());
            startActivity(Intent.createChooser(intent, "Share Your Video!"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(hostActivity, "Unable to share the video", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initViews();

        // Set before any listener can run, because every toast and ShareAfterAdListener use it.
        hostActivity = this;
        new AdLoader(this).loadBanner(this);
        // Ad helper that gates every button action wired below.
        adHelper = AdManager.getInstance(this);

        videoView = findViewById(R.id.videoView);
        Intent intent = getIntent();
        // Without extras, videoPath stays null and the player is not set up. The share actions
        // then tell the user instead of sharing.
        if (intent.getExtras() != null) {
            videoPath = intent.getStringExtra("finalVideo");
            setupVideoPlayer();
        }

        //set listener
        homeButton.setOnClickListener(this::onHomeClicked);
        backButton.setOnClickListener(this::onBackClicked);
        whatsappButton.setOnClickListener(this::onWhatsAppClicked);
        facebookButton.setOnClickListener(this::onFacebookClicked);
        instaButton.setOnClickListener(this::onInstagramClicked);

        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this::onMoreClicked);

    }
}
