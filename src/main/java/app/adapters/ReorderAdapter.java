/*
 * Lists image paths for drag-to-reorder and receives move callbacks through DragSwipeCallback's
 * TouchListener. A move shifts the dragged path one step at a time, changing the caller's list in
 * place so it ends up in the new order. The clear and swipe callbacks do nothing.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.nativead.DragSwipeCallback;

import com.bumptech.glide.Glide;
import com.quabenia.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;

public class ReorderAdapter extends RecyclerView.Adapter<ReorderAdapter.ReorderViewHolder> implements DragSwipeCallback.TouchListener {


    /**
     * After construction this is the caller's list, and reordering changes it directly.
     */
    ArrayList<String> paths = new ArrayList<>();
    Activity activity;

    public ReorderAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ReorderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.reordering_items, parent, false);
        return new ReorderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReorderViewHolder holder, int position) {
        Glide.with(activity).load(paths.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        // Adjacent swaps move one item and shift each item in between by one place, keeping their
        // order. Moving 0 to 2 in A, B, C gives B, A, C after the first swap and B, C, A after the
        // second.
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(paths, i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(paths, i, i - 1);
            }
        }

        // A single notifyItemMoved matches the list change, because the items in between each
        // moved by exactly one place.
        notifyItemMoved(oldPosition, newPosition);

    }

    /**
     * Left empty, so nothing extra happens when a dragged row is dropped.
     */
    @Override
    public void onItemCleared(@NotNull ReorderViewHolder viewHolder) {

    }

    /**
     * Left empty, so a swipe removes nothing.
     */
    @Override
    public void onItemSwiped(@NotNull ReorderViewHolder viewHolder) {

    }


    public class ReorderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ReorderViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_reorder_item);
        }
    }
}
