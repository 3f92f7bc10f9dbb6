/*
 * Shows a list of video templates mixed with native ad slots, where a null entry in videos marks
 * an ad slot. Video rows show a thumbnail, title, premium badge and a favourite icon. The icon
 * reads and writes favourites in a Room database this adapter builds for itself, keyed by the
 * video id parsed as an int. A single confirmed tap runs through AdManager.showAd and then opens
 * PreviewTemplate with the video's fields as extras. Ad rows load a native ad when ads are
 * enabled, cache it in nativeAd, and reuse it for later ad rows.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.ConsentHelper;
import app.ads.nativead.AppUtils;
import app.config.PrefsStore;
import app.entities.VideoItem;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.quabenia.R;
import com.quabenia.activity.PreviewTemplate;
import com.quabenia.room.AppDatabase;

import androidx.room.Room;

import app.models.Video;

import java.util.ArrayList;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import pl.droidsonroids.gif.GifImageView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    ArrayList<Video> videos;
    Activity activity;
    /**
     * Rewritten on each video-row bind, so it holds the last bound row's state. openPreview looks
     * up the tapped row's own state instead.
     */
    private boolean favourite = false;
    /**
     * Set by each native ad load when it returns, with the latest one kept, and then reused by
     * later ad rows; while it is still null, each ad row that is bound starts its own load.
     */
    private NativeAd nativeAd;
    private final AppDatabase database;
    private AdManager adManager;
    PrefsStore adConfig;

    public VideoAdapter(Activity activity, ArrayList<Video> videos) {
        this.videos = videos;
        this.activity = activity;
        // Each adapter builds its own database named by the app_name string.
        // allowMainThreadQueries lets the DAO calls below run on the UI thread during binds and
        // taps. fallbackToDestructiveMigration drops stored favourites instead of failing when a
        // schema version has no migration.
        this.database = Room.databaseBuilder(activity, AppDatabase.class, activity.getString(R.string.app_name)).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        adManager = AdManager.getInstance(activity);
        adConfig = new PrefsStore(activity);
    }

    /**
     * Most values are prefixed with "" so they travel as strings, and a null getter result arrives
     * as the text "null"; templateType and premium keep their own types. An id that is not a whole
     * number makes parseInt throw NumberFormatException.
     */
    private void openPreview(int position) {
        Intent intent = new Intent(activity, PreviewTemplate.class);
        intent.putExtra("code", "" + videos.get(position).getCode());
        intent.putExtra("id", "" + videos.get(position).getId());
        intent.putExtra("userName", "" + videos.get(position).getUserName());
        intent.putExtra("views", "" + videos.get(position).getViews());
        intent.putExtra("creates", "" + videos.get(position).getCreates());
        intent.putExtra("templateType", videos.get(position).getTemplateType());
        intent.putExtra("videoTitle", "" + videos.get(position).getVideoTitle());
        intent.putExtra("numbers_of_images", "" + videos.get(position).getNumberOfImages());
        intent.putExtra("video_link", "" + videos.get(position).getVideoLink());
        intent.putExtra("template", "" + videos.get(position).getTemplate());
        intent.putExtra("zip_link", "" + videos.get(position).getZipLink());
        intent.putExtra("thumbLink", "" + videos.get(position).getThumbLink());
        intent.putExtra("favourite", database.getDao().countById(Integer.parseInt(videos.get(position).getId())) == 1);
        intent.putExtra("premium", videos.get(position).isPremium());
        activity.startActivity(intent);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        pl.droidsonroids.gif.GifImageView premiumView;
        ImageView favouriteIcon;
        private final FrameLayout adPlaceholder;
        TextView videoTitle;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb_view);
            premiumView = itemView.findViewById(R.id.ivPremium);
            videoTitle = itemView.findViewById(R.id.video_title);
            favouriteIcon = itemView.findViewById(R.id.favourite);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

    /**
     * Runs as the AdLoader callback. It caches the ad for later ad rows and puts it into the
     * holder whose bind started the load.
     */
    private void showNativeAd(VideoViewHolder holder, NativeAd ad) {
        nativeAd = ad;

        // Inflated with no parent, since the container is added to adPlaceholder just below;
        // removeAllViews first keeps a rebound slot to one ad view.
        RelativeLayout adContainer = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.native_ad_list, null);
        NativeAdView adView = adContainer.findViewById(R.id.unified);
        AppUtils.populateNativeAd(ad, adView);
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adContainer);
    }


    private void loadAd(VideoViewHolder holder) {
        if (adConfig.readFlag("ADS_ENABLE")) {
            if (nativeAd == null) {
                AdLoader.Builder builder = new AdLoader.Builder(activity, PrefsStore.getText("NATIVE_AD_ID")).forNativeAd(ad -> showNativeAd(holder, ad));
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // A consent status of 1 adds the AdMob extra npa=1, which requests
                // non-personalized ads; any other status sends the request without it.
                if (ConsentHelper.getConsentStatus() == 1) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
                // Video assets in the native ad start muted.
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).build())
                        .build()
                        .loadAd(adRequestBuilder.build());
            } else {
                // With an ad cached, the row gets a fresh view of that same ad, so several ad rows
                // show one ad.
                RelativeLayout adLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.native_ad_list, null);
                NativeAdView nativeAdView = adLayout.findViewById(R.id.unified);
                AppUtils.populateNativeAd(nativeAd, nativeAdView);
                holder.adPlaceholder.removeAllViews();
                holder.adPlaceholder.addView(adLayout);
            }
        } else {
            Log.i("Ads", "Ads not enabled");
        }
    }

    /**
     * Builds a VideoItem copy of the row's video for the DAO. A count of exactly 1 for the id
     * means it is stored, so it is deleted and the outline icon is shown. Any other count inserts
     * it and shows the filled icon.
     */
    private void toggleFavourite(int position, VideoViewHolder holder, View v) {
        VideoItem videoItem = new VideoItem();
        Video video = videos.get(position);

        videoItem.setThumbLink(video.getThumbLink());
        videoItem.setVideoLink(video.getVideoLink());
        videoItem.setZipLink(video.getZipLink());
        // parseInt throws NumberFormatException for an id that is not a whole number.
        videoItem.setId(Integer.parseInt(video.getId()));
        videoItem.setCategory(video.getCategory());
        videoItem.setVideoTitle(video.getVideoTitle());
        videoItem.setViews(video.getViews());
        videoItem.setCreates(video.getCreates());
        videoItem.setUserName(video.getUserName());
        videoItem.setTemplateType(video.getTemplateType());
        videoItem.setCode(video.getCode());
        videoItem.setNumberOfImages(video.getNumberOfImages());
        videoItem.setDescription(video.getDescription());
        videoItem.setTemplate(video.getTemplate());
        videoItem.setPremium(video.isPremium());

        holder.favouriteIcon.setImageResource(R.drawable.ic_like_fill);

        if (database.getDao().countById(Integer.parseInt(video.getId())) == 1) {
            database.getDao().delete(videoItem);
            holder.favouriteIcon.setImageResource(R.drawable.ic_favorite);
        } else {
            holder.favouriteIcon.setImageResource(R.drawable.ic_like_fill);
            database.getDao().insert(videoItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become type 0 (ad slot) and any real video becomes type 1;
        // onCreateViewHolder and onBindViewHolder branch on these two values. Example: [v1, null,
        // v2] gives types 1, 0, 1.
        return (videos.get(position) != null) ? 1 : 0;
    }

    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        }
        return new VideoViewHolder(view);
    }

    /**
     * setVideos and replaceVideos do the same thing: swap the list and redraw all rows.
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VideoAdapter.VideoViewHolder holder, int position) {
        // Branches on the holder's own type, so the bind matches the layout the holder was
        // inflated with.
        final int viewType = holder.getItemViewType();
        if (viewType == 0) {
            loadAd(holder);
        } else if (viewType == 1) {
            try {
                Video video = videos.get(position);
                // A null thumbLink is replaced by "" so Glide always gets a non-null model;
                // bg_card is the placeholder while Glide loads.
                String loadImg = videos.get(position).getThumbLink() != null ? videos.get(position).getThumbLink() : "";
                Glide.with(activity).load(loadImg).placeholder(R.drawable.bg_card).into(holder.thumbView);

                holder.videoTitle.setText(videos.get(position).getVideoTitle());
                holder.videoTitle.setSelected(true);
                AppUtils.logDebug("pos_" + videos.get(position).getThumbLink());

                // The icon reflects the database at bind time, and a count of 1 for the id shows
                // the filled icon. A non-numeric id throws here, and the catch skips the rest of
                // this bind.
                if (database.getDao().countById(Integer.parseInt(videos.get(position).getId())) == 1) {
                    holder.favouriteIcon.setImageResource(R.drawable.ic_like_fill);
                    favourite = true;
                } else {
                    favourite = false;
                    holder.favouriteIcon.setImageResource(R.drawable.ic_favorite);
                }
                if (video.isPremium()) {
                    holder.premiumView.setVisibility(View.VISIBLE);
                } else {
                    holder.premiumView.setVisibility(View.GONE);
                }

                // Every touch event on the row plays anim_test and returns true, consuming the
                // event, so taps are read only through the GestureDetector and not through
                // itemView's own click handling.
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

                        private void openPreviewFor(int index) {
                            openPreview(index);
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {
                            // onSingleTapConfirmed fires only after the double-tap timeout passes
                            // with no second tap. The preview then waits on AdManager.showAd's
                            // callback and opens the bind-time position.
                            adManager.showAd(() -> openPreviewFor(position));
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // A tap-up also plays anim_test, so a tap starts it again on top of
                            // the play already begun in onTouch.
                            super.onSingleTapUp(e);
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
                            animation.setDuration(300);
                            holder.itemView.startAnimation(animation);
                            return true;
                        }
                    });

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        gestureDetector.onTouchEvent(event);
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
                        animation.setDuration(300);
                        holder.itemView.startAnimation(animation);
                        return true;
                    }
                });

                // Passes the holder so toggleFavourite can change this row's icon directly,
                // without a rebind.
                holder.favouriteIcon.setOnClickListener(v -> toggleFavourite(position, holder, v));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void replaceVideos(ArrayList<Video> list) {
        videos = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts null ad slots as well as videos.
        return videos.size();
    }
}
