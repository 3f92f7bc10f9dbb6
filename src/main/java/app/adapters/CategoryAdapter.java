/*
 * Lists categories with title and image, and reports a tapped category to a listener only by way
 * of AdManager.showAd. A tap stores the position in selectedPosition and hands notifyListener to
 * showAd as the callback. When that callback runs, it passes selectedPosition and the whole list
 * to the listener set by setListener.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.quabenia.R;

import app.models.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    ArrayList<Category> categories;
    Activity activity;
    OnCategoryClickListener listener;
    private AdManager adManager;
    /**
     * Read when the callback runs, not when the tap happens, so a second tap before then changes
     * which position is reported.
     */
    public int selectedPosition = 0;

    public CategoryAdapter(Activity activity, ArrayList<Category> categories) {
        this.activity = activity;
        this.categories = categories;
        adManager = AdManager.getInstance(activity);
    }

    /**
     * Calls listener with no null check, so setListener must have been called before any row's
     * callback can run.
     */
    private void notifyListener() {
        listener.onCategorySelected(selectedPosition, categories);
    }

    private void onItemClick(int position, View view) {
        selectedPosition = position;
        adManager.showAd(this::notifyListener);
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the search layout when the host activity's simple class name contains
        // "SearchView", for example an activity class SearchViewActivity; any other activity gets
        // item_category.
        int layoutId = activity.getClass().getSimpleName().contains("SearchView") ? R.layout.item_category_search : R.layout.item_category;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CategoryAdapter.CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.title.setText(category.getName());
        // cat_bg stays shown while Glide loads the category image.
        Glide.with(activity).load(category.getImage()).placeholder(R.drawable.cat_bg).into(holder.image);
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(int position, ArrayList<Category> categories);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.cat_title);
            image = itemView.findViewById(R.id.cat_img);
        }
    }
}
