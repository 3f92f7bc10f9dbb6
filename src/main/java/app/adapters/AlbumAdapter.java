/*
 * Shows albums as rows of cover image, name and image count, and on a tap makes that album the
 * current one. The current album lives in the static SelectImageActivity.selectedAlbumIndex, which
 * onAlbumClick writes and onBindViewHolder reads to refresh the shared title view as "name
 * (count)". A tap then asks whichever of the two listener adapters was passed in to redraw, so it
 * can read the new index, and closes the drawer.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.activity.SelectImageActivity;

import app.models.Album;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    Context context;
    ArrayList<Album> albums;
    CropImageAdapter albumListener;
    GalleryPickAdapter albumChangeListener;
    DrawerLayout drawer;
    TextView titleView;

    private ArrayList<Album> filteredList = new ArrayList<>();

    /**
     * Each constructor sets only one of albumListener and albumChangeListener and leaves the other
     * null, which is why onAlbumClick checks each before notifying it.
     */
    public AlbumAdapter(Context context, ArrayList<Album> albums, CropImageAdapter albumListener, DrawerLayout drawer, TextView titleView) {
        this.context = context;
        this.albums = albums;
        this.albumListener = albumListener;
        this.drawer = drawer;
        this.titleView = titleView;
    }

    public AlbumAdapter(Context context, ArrayList<Album> albums, GalleryPickAdapter albumChangeListener, DrawerLayout drawer, TextView titleView) {
        this.context = context;
        this.albums = albums;
        this.albumChangeListener = albumChangeListener;
        this.drawer = drawer;
        this.titleView = titleView;
    }

    private void onAlbumClick(int position, View view) {
        SelectImageActivity.selectedAlbumIndex = position;
        // Title example: an album named Trips with 12 image paths is shown as "Trips (12)".
        titleView.setText("" + albums.get(SelectImageActivity.selectedAlbumIndex).getName() + " (" + albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().size() + ")");
        if (albumListener != null) {
            albumListener.notifyDataSetChanged();
        }
        if (albumChangeListener != null) {
            albumChangeListener.notifyDataSetChanged();
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.AlbumViewHolder holder, int position) {
        try {
            // The title is rewritten on every row bind from the stored index, not from this row;
            // if the index is outside albums, get throws and the catch skips the whole row.
            titleView.setText("" + albums.get(SelectImageActivity.selectedAlbumIndex).getName() + " (" + albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().size() + ")");
            holder.albumName.setText(albums.get(position).getName());
            holder.albumCount.setText("(" + albums.get(position).getImagePaths().size() + ")");
            // An album with no image paths makes get(0) throw; the catch then leaves the name and
            // count set but no cover and no click listener.
            String imagePath = "file://" + albums.get(position).getImagePaths().get(0);
            Glide.with(context).load(imagePath).into(holder.albumImage);
            // The lambda captures the bind-time position, so a tap reports the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(view -> onAlbumClick(position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.album_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView albumName, albumCount;
        ImageView albumImage;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.album_name);
            albumCount = itemView.findViewById(R.id.album_count);
            albumImage = itemView.findViewById(R.id.album_iv);
        }
    }
}
