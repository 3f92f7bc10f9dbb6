/*
 * Shows a strip of the slots being filled and marks the one at SelectImageActivity.currentIndex.
 * The marked slot shows the selection corner and hides the plus icon; every other slot shows the
 * plus. Tapping a slot makes it current and rebinds every row, which moves the marker.
 * CropImageAdapter reads the same static index to choose its crop ratio.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.activity.SelectImageActivity;

import app.models.ImageItem;

import java.util.ArrayList;

public class ReplaceImageAdapter extends RecyclerView.Adapter<ReplaceImageAdapter.ReplaceViewHolder> {

    Context context;
    ArrayList<ImageItem> images;
    int selectedPosition;

    public ReplaceImageAdapter(Context context, ArrayList<ImageItem> images, int selectedPosition) {
        this.context = context;
        this.images = images;
        this.selectedPosition = selectedPosition;
    }

    public class ReplaceViewHolder extends RecyclerView.ViewHolder {

        ImageView selectedImage, selectedCorner, plusIcon;

        public ReplaceViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.selected_images_iv);
            selectedCorner = itemView.findViewById(R.id.selected_iv_corner);
            plusIcon = itemView.findViewById(R.id.plus);
        }
    }

    @NonNull
    @Override
    public ReplaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.replace_image_item, parent, false);
        return new ReplaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplaceViewHolder holder, int position) {
        // The static index decides the marker, not a per-row flag, so changing currentIndex
        // elsewhere shows up on the next rebind.
        if (SelectImageActivity.currentIndex == position) {
            holder.selectedCorner.setVisibility(View.VISIBLE);
            holder.plusIcon.setVisibility(View.GONE);
        } else {
            holder.selectedCorner.setVisibility(View.GONE);
            holder.plusIcon.setVisibility(View.VISIBLE);
        }

        // The value of getPath is handed to Glide unchanged, with no file scheme added.
        Glide.with(context).load(images.get(position).getPath()).into(holder.selectedImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectImageActivity.currentIndex = position;
                // A full refresh is used because both the old and the new current slot change
                // their appearance.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
