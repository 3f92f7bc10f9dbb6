/*
 * Previews a video template in a looping ExoPlayer, shows its view and create counts, and lets the
 * user create a video from it, share it or report it. Creating runs through an ad, then a premium
 * gate that a rewarded ad can lift, then proceedToSelect, which opens the image-selection screen
 * and, when the template folder is not on disk yet, downloads and unzips the template zip at the
 * same time. onActivityResult polls the downloaded flag that unzip sets, then shows another ad and
 * opens the editor. The player is built in onStart, rebuilt in onResume, and released in onPause,
 * onStop, onDestroy and on back.
 */
package com.quabenia.activity;

import com.downloader.Priority;
import com.downloader.Progress;

import app.ads.AdLoader;
import app.ads.AdManager;
import ads.RewardedAdHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.textfield.TextInputEditText;
import com.quabenia.MyApplication;
import com.quabenia.R;
import com.quabenia.network.APIClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import pl.droidsonroids.gif.GifImageView;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import share.ShareToAnything;

import app.ads.nativead.AppUtils;

import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PreviewTemplate extends AppCompatActivity {

    private ProgressBar playerProgress;
    private SimpleExoPlayer player;
    private CardView createVideo;
    private LottieAnimationView share;
    private ImageView shareWp;
    private TextView videoTitleView, tv_views, tv_creates, userName;
    private PlayerView playerView;
    String videoTitle;
    /**
     * tempId is the template id kept as text; it is parsed to int for the counter calls and sent
     * as is in reports.
     */
    private String tempId, thumbLink, templateName, numbersOfImages, code, user_name;


    private GifImageView ivPremium;
    /**
     * Comes from the "premium" intent extra; together with unlocked it decides whether creating
     * first needs the premium dialog.
     */
    boolean premium = false;
    Dialog premiumDialog;
    ProgressBar progressBar;
    private ImageView back, ivReport;
    private int playTime = 0;
    /**
     * URL of the template archive; fileName is derived from its last path segment in onCreate.
     */
    private String zipLink;
    /**
     * Tags the selection screen started in proceedToSelect so onActivityResult can tell its result
     * apart.
     */
    private int requestCode = 1003;
    Activity activityContext;
    /**
     * fileName is both the zip's base name and the name of the extracted template folder that
     * proceedToSelect looks for.
     */
    String videoLink, fileName;
    /**
     * Static, so the id of the latest download is shared by every instance of this screen; it is
     * what cancel calls use.
     */
    public static int downloadId;
    /**
     * Becomes true only at the end of a successful unzip; onActivityResult polls it before opening
     * the editor.
     */
    private boolean downloaded = false;
    ProgressBar progressDownload;
    private AdManager adManager;
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    private Dialog dialog;
    /**
     * Set by UnlockCallback after a reward, so later create taps on this screen skip the premium
     * dialog.
     */
    boolean unlocked = false;
    /**
     * Reason text chosen in the report sheet; empty until a reason is picked, and it keeps its
     * value across report sheets opened on this screen.
     */
    private String reportValue = "";

    /**
     * Copies the bundled watermark.mp4 asset to outFileName in 1 KB chunks, overwriting any file
     * there; exceptions are caught, so the method returns normally even when the copy does not
     * happen.
     */
    private void copyWatermark(Context context, String outFileName) {
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open("watermark.mp4");
            File outFile = new File(outFileName);
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();

        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Package-private so UnlockCallback can continue here after a reward; it reports a create to
     * the server, opens the selection screen and prepares the watermark file.
     */
    final void proceedToSelect() {
        try {
            // A tempId that is not a number only skips the counter call; navigation below still
            // runs.
            fetchCreatedCount(Integer.parseInt(tempId));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Resets the selection screen's static index to 0 before it opens, since it outlives any
        // single screen.
        SelectImageActivity.currentIndex = 0;
        File templateDir = new File(AppUtils.getInternalDir(activityContext, "ae"), fileName);
        // When the extracted folder already exists, the screen is opened with startActivity, so no
        // result comes back here and no download starts.
        if (templateDir.exists()) {
            Intent i = new Intent(PreviewTemplate.this, SelectImageActivity.class);
            i.putExtra("filepath", AppUtils.getInternalDir(activityContext, "ae"));
            i.putExtra("code", fileName);
            i.putExtra("template", getIntent().getStringExtra("template"));
            i.putExtra("templateType", getIntent().getStringExtra("templateType"));
            i.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
            startActivity(i);
        } else {

            // Otherwise the screen is started for a result with the "fromDownloading" marker, and
            // the download begins right after, so the user picks images while the template
            // downloads.
            Intent i = new Intent(PreviewTemplate.this, SelectImageActivity.class);
            i.putExtra("filepath", AppUtils.getInternalDir(activityContext, "ae"));
            i.putExtra("code", fileName);
            i.putExtra("template", getIntent().getStringExtra("template"));
            i.putExtra("templateType", getIntent().getStringExtra("templateType"));

            i.putExtra("fromDownloading", "");
            i.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
            startActivityForResult(i, requestCode);
            downloadTemplate(AppUtils.getInternalDir(activityContext, "ae"));
        }
        // Runs on both branches, so the watermark file is rewritten on every create.
        File watermarkFile = new File(AppUtils.getInternalDir(activityContext, ".watermark"), "watermark.mp4");
        copyWatermark(this.getApplicationContext(), watermarkFile.getAbsolutePath());

        // Stops the preview so it does not keep playing behind the next screen.
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Only a premium template that has not been unlocked shows the dialog; every other case goes
     * straight to proceedToSelect.
     */
    private void checkPremiumAndProceed() {

        if (premium && !unlocked) {
            premiumDialog.show();
        } else {
            proceedToSelect();
        }
    }

    private String getTextValue(TextInputEditText field) {
        return field.getText().toString();
    }

    private void initView() {
        back = findViewById(R.id.back);
        videoTitleView = findViewById(R.id.videoTitle);
        playerView = findViewById(R.id.playerView);
        createVideo = findViewById(R.id.createVideo);
        playerProgress = findViewById(R.id.progressBar_exoplayer);
        tv_views = findViewById(R.id.tv_views);
        tv_creates = findViewById(R.id.tv_creates);
        share = findViewById(R.id.share);
        shareWp = findViewById(R.id.shareWp);
        userName = findViewById(R.id.userName);
        ivPremium = findViewById(R.id.ivPremium);
        ivReport = findViewById(R.id.ivReport);
    }

    /**
     * Reason picks update reportValue through onReasonChecked; submitting shows an ad first and
     * only then validates and sends.
     */
    private void showReportDialog(View v) {
        BottomSheetDialog dialog = new BottomSheetDialog(activityContext);
        dialog.setContentView(R.layout.dialog_report);
        RadioGroup radioGroup = dialog.findViewById(R.id.radioReport);
        dialog.show();

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onReasonChecked(group, checkedId));

        TextInputEditText edtMessage = dialog.findViewById(R.id.textcMessage);
        TextInputEditText edtEmail = dialog.findViewById(R.id.textcEmail);
        TextInputEditText edtName = dialog.findViewById(R.id.textcName);
        CardView btnSubmit = dialog.findViewById(R.id.submit);

        btnSubmit.setOnClickListener(view -> onSubmitClicked(dialog, radioGroup, edtMessage, edtEmail, edtName, view));
    }

    /**
     * On a background thread, GETs addCreated.php for the id, expects a JSON array whose first
     * object has an int "created", and writes its compact form into tv_creates on the main thread;
     * an IO or JSON error yields null.
     */
    public void fetchCreatedCount(final int id) {
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            public Integer doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                List<Protocol> protocols = new ArrayList<>();
                protocols.add(Protocol.HTTP_1_1);
                protocols.add(Protocol.HTTP_2);
                builder.protocols(protocols);

                Request request = new Request.Builder()
                        .url(APIClient.baseUrlFromJNI() + "addCreated.php?id=" + id)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // Only element 0 of the array is read; any further elements are ignored.
                    JSONArray json = new JSONArray(response.body().string());
                    JSONObject createdObject = json.getJSONObject(0);
                    return createdObject.getInt("created");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer result) {
                tv_creates.setText(AppUtils.compactNumber((result)) + "");
            }
        }.execute();
    }

    /**
     * Sends the report as a GET; message, email and name are percent-encoded, and the device id
     * comes from AppUtils. A reply's "response" string is shown as a toast, and a failure shows
     * the error detail.
     */
    public void sendReport(String id, String reason, String msg, String name, String email) {
        com.androidnetworking.AndroidNetworking.get(APIClient.baseUrlFromJNI() + "addReport.php?id=" + id + "&reason=" + reason + "&device-id=" + AppUtils.getAndroidId(activityContext) + "&message=" + encodeParam(msg) + "&email=" + encodeParam(email) + "&name=" + encodeParam(name))
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError e1) {
                        Toast.makeText(activityContext, "" + e1.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        if (result != null) {
                            try {
                                Toast.makeText(activityContext, "" + result.getString("response"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // Percent-encodes user-entered text for use as a query parameter value.
    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null value into the text "null", so encode never receives
            // null.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not reached
            // in practice.
            return String.valueOf(value);
        }
    }


    /**
     * Same pattern as fetchCreatedCount, against addViews.php, reading "views" into tv_views.
     */
    public void incrementViews(final int id) {
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            public Integer doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                List<Protocol> protocols = new ArrayList<>();
                protocols.add(Protocol.HTTP_1_1);
                protocols.add(Protocol.HTTP_2);
                builder.protocols(protocols);

                Request request = new Request.Builder()
                        .url(APIClient.baseUrlFromJNI() + "addViews.php?id=" + id)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    JSONArray json = new JSONArray(response.body().string());
                    JSONObject viewsObject = json.getJSONObject(0);
                    return viewsObject.getInt("views");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer result) {
                tv_views.setText(AppUtils.compactNumber((result)) + "");
            }
        }.execute();
    }

    /**
     * Shows the blocking download dialog unless the screen is finishing, downloads zipLink into
     * dirPath as fileName.zip, and unzips it into the "ae" internal folder when done; dirPath is
     * that same folder when called from proceedToSelect.
     */
    public void downloadTemplate(final String dirPath) {
        if (!isFinishing()) {
            dialog.show();
        }
        downloadId = com.downloader.PRDownloader.download(zipLink, dirPath, fileName + ".zip")
                .setPriority(Priority.HIGH)
                .build()
                .setOnProgressListener(new com.downloader.OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // The multiplication happens in long arithmetic before dividing, so small
                        // fractions don't truncate to 0; 350 of 1000 bytes give 35.
                        int progressPercent = (int) (progress.currentBytes * 100L / progress.totalBytes);
                        // 100 is never written, so the bar stays at its last lower value until
                        // unzip dismisses the dialog; 999 of 1000 bytes shows 99, and 1000 of 1000
                        // is skipped.
                        if (progressPercent != 100) {
                            progressDownload.setProgress(progressPercent);
                        }
                    }
                })
                .start(new com.downloader.OnDownloadListener() {
                    @Override
                    public void onError(com.downloader.Error error) {
                        Toast.makeText(activityContext, "Unable to Download template. Please try again later.", Toast.LENGTH_SHORT).show();
                        // A failed download closes the dialog and backs out of this screen through
                        // onBackPressed.
                        com.downloader.PRDownloader.cancel(downloadId);
                        dialog.dismiss();
                        onBackPressed();
                    }

                    @Override
                    public void onDownloadComplete() {
                        try {
                            // An IOException here comes from opening or closing the zip; unzip
                            // catches the other failures itself, and in both cases downloaded
                            // stays false.
                            unzip(new File(dirPath, fileName + ".zip"), new File(AppUtils.getInternalDir(activityContext, "ae")));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a new player on every call and plays video_link through a data source backed by
     * MyApplication.cache, so replays can reuse cached bytes, looping with REPEAT_MODE_ALL.
     */
    public void initPlayer() {
        videoLink = getIntent().getStringExtra("video_link");
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getApplicationContext())).setTrackSelector(new com.google.android.exoplayer2.trackselection.DefaultTrackSelector()).build();
        playerView.setPlayer(player);

        com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(MyApplication.cache, new DefaultDataSourceFactory(this, "ShortlyApp1"));

        try {
            // Preparing failures are caught and reported with a toast, leaving the player built
            // but with no media.
            player.prepare(new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoLink)));
            player.setPlayWhenReady(true);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activityContext, "Something Went Wrong... Clear App Data & Try Again", Toast.LENGTH_SHORT).show();
        }

        Player.EventListener playerListener = new Player.EventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Show the spinner only while buffering.
                playerProgress.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onPositionDiscontinuity(int positionDiscontinuityReason) {
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            }
        };

        player.addListener(playerListener);

        // The listener returns true for every event, so PlayerView's own touch handling does not
        // run; taps are handled only by the detector below.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(activityContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    if (!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                        playerView.showController();
                    } else {
                        new Handler(getMainLooper()).postDelayed(this::pausePlayer, 100);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!player.getPlayWhenReady()) {
                        player.setPlayWhenReady(true);
                    }
                    return super.onDoubleTap(e);
                }


                private void pausePlayer() {
                    player.setPlayWhenReady(false);
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Built once in onCreate; Close and No both dismiss and hide the spinner, while Yes shows it
     * and asks RewardedAdHelper for an ad with UnlockCallback as listener.
     */
    public void initPremiumDialog() {
        premiumDialog = new Dialog(activityContext, R.style.MyAlertDialog);
        premiumDialog.setContentView(R.layout.dialog_layout_premium);
        Window window = premiumDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.VideoQualityDialogAnimation;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        ImageView ivClose = premiumDialog.findViewById(R.id.iv_close);
        LinearLayout cvNo = premiumDialog.findViewById(R.id.cv_no);
        // The dialog's spinner; UnlockCallback hides it once the ad outcome is known.
        progressBar = premiumDialog.findViewById(R.id.pb_loading);

        ivClose.setOnClickListener(v -> onCloseDialog(v));

        cvNo.setOnClickListener(v -> onNoClicked(v));

        RelativeLayout cvYes = premiumDialog.findViewById(R.id.cv_yes);
        cvYes.setOnClickListener(v -> onWatchAdClicked(v));
    }

    /**
     * Full-screen and not cancellable by back or outside taps, so only the Cancel button or code
     * (unzip, download error) closes it; it also loads a native ad into its placeholder.
     */
    public void initDownloadDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        progressDownload = dialog.findViewById(R.id.progress_download_video);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Reset only here, when the dialog is built once in onCreate.
        progressDownload.setProgress(0);

        CardView llCancelDownload = dialog.findViewById(R.id.ll_cancel_download);
        llCancelDownload.setOnClickListener(v -> onCancelDownload(v));

        FrameLayout nativeAdContainer = dialog.findViewById(R.id.fl_adplaceholder);
        new AdLoader(activityContext).loadNativeAd(activityContext, nativeAdContainer);
    }

    /**
     * Extracts every entry under targetDirectory, creating folders as needed; only after the whole
     * archive is done does it dismiss the download dialog, delete the zip and set downloaded.
     */
    public void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The trailing separator keeps sibling names from passing the prefix check: with
            // target /x/ae, an entry "../ae2/f" resolves to /x/ae2/f, which does not start with
            // "/x/ae/".
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // Skip entries that would end up outside the target directory.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                // Directory entries create themselves; file entries create their parent, since
                // zips need not list folders separately.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (dir.isDirectory() || dir.mkdirs()) {

                    if (ze.isDirectory()) {
                        continue;
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } catch (Exception e) {
                        Log.d("unZipException_file__", "" + e);
                    } finally {
                        fout.close();
                    }
                } else {
                    // This is caught by the outer catch below, so a folder that cannot be made
                    // ends extraction with downloaded still false and the zip left in place.
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
            }
            // Dismissing the dialog here is what lets onActivityResult tell success apart: it sees
            // downloaded true and proceeds.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            zipFile.delete();
            downloaded = true;
        } catch (Exception e) {
            Log.d("unZipException_file__", "" + e);
        } finally {
            zis.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the return with images chosen from the selection screen started in proceedToSelect
        // is handled; backing out of it stays here, and the cached-template path uses
        // startActivity and never lands here. Once downloaded is true, an ad is shown, and only
        // after it closes does the editor open and this activity finish.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            final Handler handler = new Handler();
            // Poll until the template download has been unzipped, while the download dialog shows;
            // a cancelled or failed download closes it and ends the polling.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (downloaded) {
                        handler.removeCallbacks(this);
                        adManager.showAd(new AdManager.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(PreviewTemplate.this, VideoEditorActivity.class);
                                intent.putExtra("filepath", AppUtils.getInternalDir(activityContext, "ae"));
                                // The editor receives "code" from this screen's intent extra,
                                // while the selection screen was given fileName.
                                intent.putExtra("code", getIntent().getStringExtra("code"));
                                intent.putExtra("templateType", getIntent().getStringExtra("templateType"));
                                intent.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
                                startActivity(intent);
                                // Finishing after starting the editor means back from the editor
                                // skips this preview.
                                finish();
                            }
                        });

                    } else if (dialog.isShowing()) {
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }


    @Override
    public void onBackPressed() {
        // The player is released after the default back handling, which may already be finishing
        // the screen.
        super.onBackPressed();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Views are found first because the setup below writes into them; the download dialog is built
     * before the click listeners, since create can reach downloadTemplate, which shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_template);
        activityContext = this;
        initView();

        new AdLoader(this).loadBanner(this);
        adManager = AdManager.getInstance(this);
        initPremiumDialog();
        if (savedInstanceState != null) {
            // Restored from the "play_time" key of the saved state.
            playTime = savedInstanceState.getInt("play_time");
        }

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            videoTitle = intent.getStringExtra("videoTitle");
            tempId = intent.getStringExtra("id");
            user_name = intent.getStringExtra("userName");
            premium = intent.getBooleanExtra("premium", false);
            videoTitleView.setText(AppUtils.capitalizeWords(videoTitle));
            zipLink = getIntent().getStringExtra("zip_link");
            thumbLink = getIntent().getStringExtra("thumb_link");
            templateName = getIntent().getStringExtra("template");
            numbersOfImages = getIntent().getStringExtra("numbers_of_images");
            code = getIntent().getStringExtra("code");
            Log.i("notify_json", "" + templateName);
            // Takes the last path segment and keeps the part before its first dot: ".../abc.zip"
            // gives "abc", and "a.b.zip" gives "a"; this line is outside the try, so "zip_link"
            // must be present whenever the intent has extras.
            fileName = zipLink.substring(zipLink.lastIndexOf('/') + 1).split("\\.")[0];
            try {
                userName.setText("By " + AppUtils.capitalizeWords(user_name));
                // One unparsable count skips the rest of this block, including the views
                // increment.
                tv_views.setText(AppUtils.compactNumber(Integer.parseInt(intent.getStringExtra("views"))) + "");
                tv_creates.setText(AppUtils.compactNumber(Integer.parseInt(intent.getStringExtra("creates"))) + "");

                incrementViews(Integer.parseInt(tempId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        back.setOnClickListener(view -> onBackClicked(view));
        // The badge only shows for premium templates; tapping it runs the same path as the create
        // button.
        if (premium) {
            ivPremium.setVisibility(View.VISIBLE);
        } else {
            ivPremium.setVisibility(View.GONE);
        }

        ivPremium.setOnClickListener(v -> {
            onPremiumClicked(v);
        });

        initDownloadDialog();
        ivReport.setOnClickListener(v -> {
            showReportDialog(v);
        });

        createVideo.setOnClickListener(v -> {
            onCreateClick(v);
        });

        share.setOnClickListener(v -> {
            onShareClick(v);
        });

        shareWp.setOnClickListener(v -> {
            onShareWhatsappClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * A player exists here both after onPause released one and right after onStart built one, so
     * each resume replaces it with a fresh player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.stop();
            player.release();
            initPlayer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPlayer();
    }

    @Override
    protected void onStop() {
        // Has no null check and relies on onStart having assigned player.
        super.onStop();
        player.stop();
        player.release();
    }

    /**
     * The ad comes first; the premium gate and download only run once it closes.
     */
    private void onCreateClick(View view) {
        adManager.showAd(() -> {
            onDownloadClicked();
        });
    }

    /**
     * Both share methods pass the video link; they differ only in the last int argument.
     */
    private void shareGeneric() {
        new ShareToAnything(activityContext, videoLink, 1, 1);
    }

    private void onShareClick(View view) {
        adManager.showAd(() -> {
            shareGeneric();
        });
    }

    private void shareWhatsapp() {
        new ShareToAnything(activityContext, videoLink, 1, 2);
    }

    private void onShareWhatsappClick(View view) {
        adManager.showAd(() -> {
            shareWhatsapp();
        });
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onPremiumClicked(View view) {
        createVideo.performClick();
    }

    /**
     * Maps each radio id to the reason text sent to the server; any other id keeps the previous
     * value.
     */
    private void onReasonChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sexual:
                reportValue = "Nudity or Sexuality";
                break;
            case R.id.inappropriate:
                reportValue = "Inappropriate Content";
                break;
            case R.id.copyright:
                reportValue = "Copyright";
                break;
            case R.id.other:
                reportValue = "Other";
                break;
        }
    }

    /**
     * The ad is shown before validation, so it appears even when a field is then rejected.
     */
    private void onSubmitClicked(
            BottomSheetDialog dialog,
            RadioGroup radioGroup,
            TextInputEditText edtMessage,
            TextInputEditText edtEmail,
            TextInputEditText edtName,
            View view
    ) {
        adManager.showAd(() -> submitReport(dialog, radioGroup, edtMessage, edtEmail, edtName));
    }

    private void submitReport(
            BottomSheetDialog dialog,
            RadioGroup radioGroup,
            TextInputEditText edtMessage,
            TextInputEditText edtEmail,
            TextInputEditText edtName
    ) {
        validateAndSubmitReport(dialog, radioGroup, edtMessage, edtEmail, edtName);
    }

    /**
     * Checks run in the order reason, message, name, email; the first missing one gets focus and a
     * toast, and nothing is sent.
     */
    private void validateAndSubmitReport(
            BottomSheetDialog dialog,
            RadioGroup radioGroup,
            TextInputEditText edtMessage,
            TextInputEditText edtEmail,
            TextInputEditText edtName
    ) {
        if (AppUtils.isNullOrEmpty(reportValue)) {
            radioGroup.requestFocus();
            Toast.makeText(activityContext, "Please Select Report Reason.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isNullOrEmpty(getTextValue(edtMessage))) {
            edtMessage.requestFocus();
            Toast.makeText(activityContext, "Please Enter Your Additional Message", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isNullOrEmpty(getTextValue(edtName))) {
            edtName.requestFocus();
            Toast.makeText(activityContext, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.isNullOrEmpty(getTextValue(edtEmail))) {
            edtEmail.requestFocus();
            Toast.makeText(activityContext, "Please Enter Your Email", Toast.LENGTH_SHORT).show();
            return;
        }
        sendReport(tempId, reportValue, edtMessage.getText().toString(), edtName.getText().toString(), edtEmail.getText().toString());
        // The sheet closes as soon as the request is queued, before any reply arrives.
        dialog.dismiss();
    }

    private void onDownloadClicked() {
        checkPremiumAndProceed();
    }

    /**
     * Identical to onNoClicked: both close the dialog without unlocking.
     */
    private void onCloseDialog(View view) {
        premiumDialog.dismiss();
        if (rewardedAd != null) {
            rewardedAd = null;
        }
        progressBar.setVisibility(View.GONE);
    }

    private void onNoClicked(View view) {
        premiumDialog.dismiss();
        if (rewardedAd != null) {
            rewardedAd = null;
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The spinner stays visible until UnlockCallback reports a reward or a failure.
     */
    private void onWatchAdClicked(View view) {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(activityContext, "Please Wait", Toast.LENGTH_SHORT).show();
        new RewardedAdHelper(activityContext, new UnlockCallback(this));
    }

    /**
     * Cancelling leaves downloaded false, and with the dialog closed the polling in
     * onActivityResult stops without opening the editor.
     */
    private void onCancelDownload(View view) {
        try {
            if (!isFinishing()) {
                dialog.dismiss();
            }
            com.downloader.PRDownloader.cancel(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
