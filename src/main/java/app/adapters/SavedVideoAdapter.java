/*
 * Adapts a list of saved-video paths in which null entries are ad slots. getItemViewType maps each
 * entry to 0 or 1, and onCreateViewHolder inflates the matching layout. A single holder class
 * serves both layouts. Binding either loads a native ad into the placeholder or draws a thumbnail
 * and wires the open and delete taps. A confirmed delete removes the file, slides the row out, and
 * after the 300 ms animation removes the entry from the shared list.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;

import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.activity.SaveVideoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved video paths. A null entry marks an ad slot (view type 0), which shows a native ad.
 * Any other entry opens SaveVideoActivity, and its delete icon asks for confirmation first.
 */
public class SavedVideoAdapter extends RecyclerView.Adapter<SavedVideoAdapter.AlbumViewHolder> {
    /**
     * The caller's list, held by reference. Deleting removes entries from it directly, and null
     * entries stand for ad slots.
     */
    private final ArrayList<String> paths;
    private final Activity activity;



    public SavedVideoAdapter(Activity activity, ArrayList<String> paths) {

     this.activity = activity;
     this.paths = paths;


    }

    /**
     * One holder type for both layouts. findViewById returns null for views the inflated layout
     * lacks, so each bind branch touches only the fields its own layout provides.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final ImageView delete;
        private final FrameLayout adPlaceholder;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.c_myImage);
            delete = itemView.findViewById(R.id.delete);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
        }


    }

    @NonNull
    @Override
    public SavedVideoAdapter.AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater;

        // Stays null only if a view type other than 0 or 1 ever reaches this method.
        View view = null;

        // getItemViewType returns only 0 (ad_view) or 1 (item_album), so one of these branches
        // always inflates a view.
        switch (viewType){
            case 0:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.ad_view, parent, false);

                break;
            // This is the last case, so no break is needed after it.
            case 1:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_album, parent, false);

        }
        return new SavedVideoAdapter.AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SavedVideoAdapter.AlbumViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        switch (viewType){
            case 0:
                // A new AdLoader is created on every bind, so an ad row gets a fresh loader each
                // time it is rebound.
                new AdLoader(activity).loadNativeAd(activity, holder.adPlaceholder);
                break;
            case 1:
                // paths.get(position) is non-null here, because view type 1 is given only to
                // non-null entries.
                Glide.with(activity).load(paths.get(position))
                        .placeholder(R.drawable.bg_card)
                        .into(holder.image);

                // Both handlers capture the position from bind time and use it to index paths when
                // tapped.
                holder.itemView.setOnClickListener(view -> openSaveVideo(position, view));

                holder.delete.setOnClickListener(view -> showDeleteDialog(holder, position, view));
                break;
        }





    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    /**
     * Opens the player screen with the tapped path in the "finalVideo" extra.
     */
    private void openSaveVideo(int position, View view) {
        Intent intent = new Intent(activity, SaveVideoActivity.class);
        intent.putExtra("finalVideo", paths.get(position));
        // CLEAR_TOP closes any activities above an existing SaveVideoActivity in the task instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    /**
     * Builds a Yes/No confirmation. Only "Yes" touches the file or the list.
     */
    private void showDeleteDialog(AlbumViewHolder holder, int position, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Are You Sure?");
        builder.setIcon(R.drawable.logo);
        builder.setMessage("Do you want to delete this video?");
        // Back or an outside tap dismisses the dialog without deleting anything.
        builder.setCancelable(true);


        builder.setPositiveButton("Yes", (dialogInterface, i) -> {
            try {

                if (paths.size() > i) {
                    // The animation's duration is forced to 300 ms, and the same value is then
                    // reused as the removal delay below.
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.right_to_left);
                    animation.setDuration(300);
                    holder.itemView.startAnimation(animation);

                    // Removes the file from storage first, then removes its entry from the list.
                    if (new File(paths.get(position)).exists()) {
                        new File(paths.get(position)).delete();
                    }
                    // Waits for the 300 ms slide-out animation before removing the entry and
                    // telling the adapter that the row is gone.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // After the entry is removed, notifyDataSetChanged rebinds every row, so
                        // the click handlers pick up the shifted positions.
                        paths.remove(position);
                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                    }, animation.getDuration());

                }

            } catch (Exception e) {
                // Any exception during the delete is printed, and the dialog simply closes.
                e.printStackTrace();
            }
        }).setNegativeButton("No", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.create();
        builder.show();

    }

    @Override
    public int getItemViewType(int position) {

        // Null paths mark ad slots.
        return paths.get(position) == null ? 0 : 1;

    }
}
