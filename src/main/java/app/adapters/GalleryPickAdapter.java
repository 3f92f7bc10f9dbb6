/*
 * Shows the images of the album selected by SelectImageActivity.selectedAlbumIndex and returns the
 * tapped one to the caller. The click sets RESULT_OK with the image's file URI as the result data,
 * then finishes the hosting activity. The context must therefore be an Activity, and it should be
 * one that was started for a result.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.activity.SelectImageActivity;

import app.models.Album;

import java.util.ArrayList;

public class GalleryPickAdapter extends RecyclerView.Adapter<GalleryPickAdapter.GalleryPickViewHolder> {


    /**
     * Replaced by the constructor. Row positions index the image paths of the selected album, not
     * this list.
     */
    ArrayList<Album> albums = new ArrayList<>();
    Context context;


    public GalleryPickAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @NonNull
    @Override
    public GalleryPickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.gallery_item, parent, false);
        return new GalleryPickViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull GalleryPickViewHolder holder, int position) {

        // Stored paths are plain file paths; the file scheme turns them into URIs for both Glide
        // and the result Intent.
        Glide.with(context)
                .load("file://" + albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().get(position))
                .into(holder.image);


        // The path is looked up again at click time, so changing selectedAlbumIndex after binding
        // changes which image is returned.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Activity) context).setResult(Activity.RESULT_OK, new Intent()
                        .setData(Uri.parse("file://" + albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().get(position))));

                ((Activity) context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the static selectedAlbumIndex, so the adapter must be refreshed whenever
        // that index changes.
        return albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().size();
    }


    public class GalleryPickViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public GalleryPickViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_item_iv);
        }


    }
}
