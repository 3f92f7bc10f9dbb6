/*
 * Shows search sections as rows, each with a title, a "more" link and a horizontal strip of that
 * section's videos. Tapping "more" goes through AdManager.showAd, and its close callback opens
 * SearchActivity with the section name under "tag_search". Each bind of a section that has videos
 * builds a fresh VideoAdapter over that section's list. The videos and videoAdapter fields are
 * overwritten each time, so they hold only the most recently bound section's.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.quabenia.R;
import com.quabenia.activity.SearchActivity;

import app.models.SearchSection;
import app.models.Video;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryListViewHolder> {
    Activity activity;
    List<SearchSection> categories;
    ArrayList<Video> videos;

    VideoAdapter videoAdapter;
    private AdManager adManager;


    public CategoryListAdapter(Activity activity, List<SearchSection> categories) {
        this.activity = activity;
        this.categories = categories;
        // Starts as an empty list, so the field is not null before the first section is bound.
        this.videos = new ArrayList<>();
        adManager = AdManager.getInstance(activity);
    }

    public class CategoryListViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout moreLayout;
        private RecyclerView recyclerView;

        public CategoryListViewHolder(View itemView) {
            super(itemView);
            bindViews(this, itemView);
        }
    }

    /**
     * Lives on the adapter but writes the holder's private fields, which the outer class can reach
     * because the holder is an inner class.
     */
    private void bindViews(CategoryListViewHolder holder, View itemView) {
        holder.titleView = itemView.findViewById(R.id.itemTitle);
        holder.moreLayout = itemView.findViewById(R.id.moreClick);
        holder.recyclerView = itemView.findViewById(R.id.recycler_view_list);
    }

    @Override
    public void onBindViewHolder(CategoryListViewHolder holder, int position) {
        SearchSection section = categories.get(position);

        holder.titleView.setText("" + section.getName());
        // The listener captures this bind's section, so a recycled row opens the search for the
        // section it shows now.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Intent searchIntent = new Intent(activity, SearchActivity.class)
                                .putExtra("tag_search", section.getName());
                        activity.startActivity(searchIntent);
                    }
                });
            }
        });

        // Check if videos list is empty
        if (section.getVideos().isEmpty()) {
            // An empty section still gets its title and "more" link, but no video adapter is
            // attached, and a recycled row's earlier one is taken off.
            holder.recyclerView.setAdapter(null);
            return;
        }

        // The cast requires getVideos to return an ArrayList at run time; any other List type
        // throws ClassCastException here.
        videos = (ArrayList<Video>) section.getVideos();
        videoAdapter = new VideoAdapter(activity, videos);

        // A new horizontal LinearLayoutManager is set on each bind, replacing the one from the
        // row's earlier binding.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(videoAdapter);
        holder.recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public CategoryListAdapter.CategoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryListViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.list_item_category, parent, false));
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }
}
