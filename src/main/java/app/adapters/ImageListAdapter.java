/*
 * Shows the images of the editing slots and lets the user replace or reorder them. Tapping an
 * image writes that slot's reduced width-to-height ratio into the static cropRatio fields and its
 * index into selectedIndex on VideoEditorActivity. It then starts SelectImageOneByOne for a result
 * under request code 1005. The swap icon starts ArrangeOrderingActivity under
 * VideoEditorActivity.arrangeRequestCode. Both results come back to the hosting activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.activity.ArrangeOrderingActivity;
import com.quabenia.activity.SelectImageOneByOne;
import com.quabenia.activity.VideoEditorActivity;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListViewHolder> {


    Activity activity;
    /**
     * These are parallel lists: widths and heights at a given position describe the image at that
     * position in imagePaths, stored as decimal strings.
     */
    ArrayList<String> imagePaths;
    ArrayList<String> widths;
    ArrayList<String> heights;
    LottieAnimationView animationView;
    /**
     * The request code under which the replacement picker's result returns to the activity.
     */
    int requestCode = 1005;


    public ImageListAdapter(Activity activity, ArrayList<String> imagePaths, ArrayList<String> widths, ArrayList<String> heights, LottieAnimationView animationView) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.widths = widths;
        this.heights = heights;
        this.animationView = animationView;
    }

    public class ImageListViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView swap;

        public ImageListViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.images);
            swap = itemView.findViewById(R.id.swap);
        }
    }

    @NonNull
    @Override
    public ImageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.image_list_item, parent, false);
        return new ImageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListViewHolder holder, int position) {
        Glide.with(activity).load(imagePaths.get(position)).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt throws NumberFormatException if a stored size is not a whole
                // number. For a 1080 by 1350 image the gcd is 270, so the stored ratio is 4:5.
                updateRatio(Integer.parseInt(widths.get(position)), Integer.parseInt(heights.get(position)));
                VideoEditorActivity.selectedIndex = position;
                Intent intent = new Intent(activity, SelectImageOneByOne.class);
                activity.startActivityForResult(intent, requestCode);
            }
        });

        holder.swap.setOnClickListener(v -> openArrangeOrdering(v));

    }

    private void openArrangeOrdering(View v) {
        Intent intent = new Intent(activity, ArrangeOrderingActivity.class);
        activity.startActivityForResult(intent, VideoEditorActivity.arrangeRequestCode);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Euclid's greatest common divisor; gcd(w, 0) returns w.
     */
    int gcd(int width, int height) {
        if (height == 0)
            return width;
        return gcd(height, width % height);
    }

    void updateRatio(int w, int h) {
        int gcd = gcd(w, h);
        setCropRatio(w / gcd, h / gcd);
    }

    /**
     * The ratio goes into static fields on VideoEditorActivity rather than into the adapter, so it
     * outlives this adapter and is readable from that activity.
     */
    void setCropRatio(int x, int y) {
        VideoEditorActivity.cropRatioX = x;
        VideoEditorActivity.cropRatioY = y;
    }

}
