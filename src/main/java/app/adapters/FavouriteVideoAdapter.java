/*
 * Shows the saved favourite videos as cards. A tap opens the template preview after an ad, and the
 * delete icon removes the video from the Room database and from the list. Each card's thumbnail
 * has a gesture detector: every touch event plays a press animation, and a single tap plays it
 * again. A confirmed single tap asks the AdManager to show an ad, passing a callback that starts
 * PreviewTemplate with the video's fields as extras. The database is built in the constructor with
 * main-thread queries allowed, so deletes run synchronously inside the click handler.
 */
package app.adapters;

import app.ads.nativead.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.quabenia.R;
import com.quabenia.activity.PreviewTemplate;
import com.quabenia.room.AppDatabase;
import com.squareup.picasso.Picasso;

import androidx.room.Room;

import java.util.List;

import app.entities.VideoItem;

public class FavouriteVideoAdapter extends RecyclerView.Adapter<FavouriteVideoAdapter.FavouriteViewHolder> {

    /**
     * The caller's list, held by reference; removeFavourite removes entries from it in place.
     */
    List<VideoItem> videos;
    Activity activity;
    private final AppDatabase database;
    private AdManager adManager;

    public class FavouriteViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumb;
        ImageView favourite;
        private final TextView title;
        private FrameLayout adPlaceholder;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb_view);
            favourite = itemView.findViewById(R.id.favourite);
            title = itemView.findViewById(R.id.video_title);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);

        }

    }

    public FavouriteVideoAdapter(Activity activity, List<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
        // The database is named by the app_name string. With fallbackToDestructiveMigration, a
        // schema version change that has no migration drops the stored data instead of failing.
        database = Room.databaseBuilder(activity, AppDatabase.class, activity.getString(R.string.app_name)).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        adManager = AdManager.getInstance(activity);
    }

    @NonNull
    @Override
    public FavouriteVideoAdapter.FavouriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video, parent, false);
        return new FavouriteVideoAdapter.FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteVideoAdapter.FavouriteViewHolder holder, final int position) {

        VideoItem video = videos.get(position);
        // The title is capitalized word by word. Selecting the TextView is what lets it scroll if
        // the layout gives it marquee ellipsizing.
        holder.title.setText(AppUtils.capitalizeWords(video.getVideoTitle()));
        holder.title.setSelected(true);
        Picasso.get().load(video.getThumbLink())
                .placeholder(R.drawable.bg_card)
                .into(holder.thumb);
        // The favourite slot shows a delete icon on this screen; tapping it removes the item.
        holder.favourite.setImageResource(R.drawable.ic_delete);



        holder.thumb.setOnTouchListener(new View.OnTouchListener() {
            // A new detector is made for each bind. A single tap-up only plays the press
            // animation; a confirmed single tap, one not followed by a second tap, opens the
            // preview.
            private GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
                    animation.setDuration(300);
                    holder.itemView.startAnimation(animation);
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // The preview is started from the callback handed to showAd, not directly, so
                    // it opens only when AdManager calls that callback.
                    adManager.showAd(() -> openPreview(video));

                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the detector, and the press animation restarts on each one,
                // whether down, move or up. Returning true consumes all of them, so a click
                // listener on thumb would not fire.
                detector.onTouchEvent(event);

                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_test);
                holder.itemView.startAnimation(animation);
                return true;
            }
        });


        holder.favourite.setOnClickListener(v -> {
            removeFavourite(position, holder, v);

        });


    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * Copies the video's fields into extras for PreviewTemplate. The id, views and creates values
     * are turned into strings by concatenating them with an empty string.
     */
    private void openPreview(VideoItem video){
        String url = video.getVideoLink();
        String zip_url = video.getZipLink();
        String title = video.getVideoTitle();
        String code = video.getCode();
        String numbers_of_images = video.getNumberOfImages();
        String template = video.getTemplate();
        activity.startActivity(new Intent(activity, PreviewTemplate.class)
                .putExtra("videoTitle", title)
                .putExtra("video_link", url)
                .putExtra("code", code)
                .putExtra("id", "" + video.getId())
                .putExtra("userName", video.getUserName())
                .putExtra("views", ""+video.getViews())
                .putExtra("creates", ""+video.getCreates())
                .putExtra("numbers_of_images", numbers_of_images)
                .putExtra("template", template)
                .putExtra("template", template)
                .putExtra("premium", video.getPremium())
                .putExtra("zip_link", zip_url)
        );
    }

    /**
     * The video leaves the database at once. It leaves the backing list, and the adapter is told,
     * only after the 300 ms fade-out, so the row stays on screen while it animates.
     */
    private void removeFavourite(int position, FavouriteViewHolder holder, View v) {
        VideoItem video = videos.get(position);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        animation.setDuration(300);
        holder.itemView.startAnimation(animation);
        // The delete happens now, synchronously on the main thread, before the delayed list update
        // below.
        database.getDao().delete(video);

        // The delay equals the animation duration, so the removal is announced just as the
        // fade-out ends. The video is found again by itself, as earlier removals may have moved it
        // or a second tap already removed it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            int index = videos.indexOf(video);
            if (index < 0) return;
            videos.remove(index);
            // notifyItemRemoved animates the row out. notifyDataSetChanged then rebinds every row,
            // so each click listener captures its current position.
            notifyItemRemoved(index);
            notifyDataSetChanged();
        }, animation.getDuration());

    }
}
