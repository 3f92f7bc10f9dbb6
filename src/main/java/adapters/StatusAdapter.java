/*
 * Feeds a RecyclerView from the owner's status list. onCreateViewHolder inflates a cell and caches
 * its two image views. onBindViewHolder loads the thumbnail with Glide, sets the play mark for
 * ".mp4" URIs and installs a tap handler. The handler forwards the current adapter position and a
 * File built from the item's path to StatusClickListener. The owner edits the list it passed in
 * and then calls refreshItems to redraw.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quabenia.R;

import java.io.File;
import java.util.ArrayList;

import models.StatusItem;

/**
 * The grid of statuses: each shows its picture, and a video also shows a play mark. A tap reports
 * the position and the status's file to the listener.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

    Activity activity;
    ArrayList<StatusItem> statuses;
    StatusClickListener clickListener;

    /**
     * Receives the row's position at tap time and a File made from the tapped status's path.
     */
    public interface StatusClickListener {
        void onItemClick(int position, File file);
    }

    public StatusAdapter(Activity activity, ArrayList<StatusItem> statuses, StatusClickListener clickListener) {
        this.activity = activity;
        this.statuses = statuses;
        this.clickListener = clickListener;
    }

    /**
     * Rebinds every visible row. Because the adapter holds the owner's own list, this is all the
     * owner needs after changing it.
     */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_status, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        StatusItem item = statuses.get(position);
        // Glide draws a video's first frame as its thumbnail.
        Glide.with(activity).load(item.getUri()).into(holder.thumb);
        // Both branches set the visibility, so a holder recycled from a video row never keeps a
        // stale play mark.
        holder.videoMark.setVisibility(item.getUri().toString().endsWith(".mp4") ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, not captured at bind, so it follows later
        // inserts or removals. The File is built from the item captured at bind.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getAdapterPosition(), new File(item.getPath())));
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Caches the two image views once per cell so binding avoids repeated lookups.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        ImageView videoMark;

        public StatusViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            videoMark = itemView.findViewById(R.id.iv_video);
        }
    }
}
