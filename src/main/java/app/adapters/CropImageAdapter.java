/*
 * Shows thumbnails of an album in a grid and sends the tapped image to UCrop for cropping. The
 * grid contents and the crop shape are both read from static indexes on SelectImageActivity when a
 * row is bound or tapped. The grid therefore follows whichever album is selected there, and the
 * crop follows whichever slot is current. On a tap, the slot's width and height are divided by
 * their greatest common divisor and stored in the two cropRatio fields. cropImage then passes
 * those fields to UCrop as the aspect ratio and starts it from the activity.
 */
package app.adapters;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.activity.SelectImageActivity;
import com.yalantis.ucrop.UCrop;

import app.models.Album;
import app.models.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the images of the album at SelectImageActivity.selectedAlbumIndex. A tap opens UCrop with the
 * aspect ratio of the slot at SelectImageActivity.currentIndex.
 */
public class CropImageAdapter extends RecyclerView.Adapter<CropImageAdapter.CropViewHolder> {

    /**
     * The caller's list, held by reference. Both the item count and the image paths come from the
     * album at the static selectedAlbumIndex.
     */
    ArrayList<Album> albums;
    /**
     * Target slots indexed by SelectImageActivity.currentIndex, whose width and height set the
     * crop shape. The constructor replaces this initial empty list.
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<>();
    Activity activity;
    /**
     * The reduced aspect ratio, set by updateCropRatio just before each crop. Both fields stay
     * zero until the first tap.
     */
    int cropRatioWidth = 0;
    int cropRatioHeight = 0;

    public CropImageAdapter(Activity activity, ArrayList<Album> albums, ArrayList<ImageItem> selectedImages) {
        this.activity = activity;
        this.albums = albums;
        this.selectedImages = selectedImages;
    }

    @NonNull
    @Override
    public CropViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        View view = layoutInflater.inflate(R.layout.gallery_item, parent, false);

        return new CropViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CropViewHolder holder, int position) {

        // Albums hold bare file paths, so the file scheme is prepended before the path is passed
        // to Glide.
        Glide.with(activity)
                .load("file://" + albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().get(position))
                .into(holder.image);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("HrightWidth_W",""+selectedImages.get(SelectImageActivity.currentIndex).getWidth());
                Log.d("HrightWidth_H",""+selectedImages.get(SelectImageActivity.currentIndex).getHeight());

                // The ratio is recomputed on every tap because currentIndex can change between
                // taps.
                updateCropRatio(selectedImages.get(SelectImageActivity.currentIndex).getWidth(), selectedImages.get(SelectImageActivity.currentIndex).getHeight());

                cropImage(Uri.parse("file://" + albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().get(position)),
                        cropRatioWidth,
                        cropRatioHeight);
            }
        });

    }

    @Override
    public int getItemCount() {
        return albums.get(SelectImageActivity.selectedAlbumIndex).getImagePaths().size();
    }


    public class CropViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public CropViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_item_iv);
        }


    }

    /**
     * The output goes to the app cache under the source file's name, so cropping the same source
     * twice overwrites the earlier result. Quality 100 keeps UCrop's compression at its highest
     * setting. A null URI does nothing.
     */
    private void cropImage(Uri sourceUri, int xRatio, int yRatio) {

        if (sourceUri != null) {
            File file = new File(sourceUri.getPath());
            String fileName = file.getName();
            Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), fileName));

            UCrop.Options options = new UCrop.Options();
            options.setCompressionQuality(100);


            UCrop.of(sourceUri, destinationUri)
                    .withOptions(options)
                    .withAspectRatio(xRatio, yRatio)
                    .start(activity);
        }

    }


    /**
     * Euclid's algorithm. For 1920 and 1080 it steps through gcd(1080, 840), gcd(840, 240),
     * gcd(240, 120) and gcd(120, 0), and returns 120.
     */
    int gcd(int width, int height) {
        if (height == 0)
            return width;
        return gcd(height, width % height);
    }

    /**
     * For example, 1920 by 1080 becomes 16:9, since both sides divide by 120.
     */
    void updateCropRatio(int w, int h) {
        int gcd = gcd(w, h);
        setCropRatio(w / gcd, h / gcd);
    }

    void setCropRatio(int x, int y) {
        cropRatioWidth = x;
        cropRatioHeight = y;
    }

}
