/*
 * Builds the full-screen pages of a ViewPager from a shared list of status items. Each page is
 * inflated when the pager asks for it, added to the container, and returned as its own key, so
 * isViewFromObject compares the view itself. Glide draws the status into the page. A URI ending in
 * ".mp4" also makes the play control visible and wires it to start the player through
 * fullViewActivity. destroyItem detaches the page again.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.wpsaver.activity.FullViewActivity;
import com.quabenia.wpsaver.activity.VideoPlayerActivity;

import java.util.ArrayList;

import models.StatusItem;

/**
 * FullViewActivity's pages, one per status, the picture shown whole. A video's page has a play
 * control that opens VideoPlayerActivity on the status's URI, as text.
 */
public class StatusPagerAdapter extends PagerAdapter {

    /**
     * Used for inflating pages and as the Glide context; the player is started from
     * fullViewActivity instead.
     */
    Activity activity;
    ArrayList<StatusItem> statuses;
    FullViewActivity fullViewActivity;

    public StatusPagerAdapter(Activity activity, ArrayList<StatusItem> statuses, FullViewActivity fullViewActivity) {
        this.activity = activity;
        // The list is kept by reference, not copied, so the owner's removals show up once it calls
        // notifyDataSetChanged.
        this.statuses = statuses;
        this.fullViewActivity = fullViewActivity;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as the key, so plain identity is the right test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With attachToRoot false, inflate returns the page itself rather than the container; the
        // page is attached exactly once, below.
        View page = LayoutInflater.from(activity).inflate(R.layout.item_status_page, container, false);
        StatusItem item = statuses.get(position);
        Glide.with(activity).load(item.getUri()).into((ImageView) page.findViewById(R.id.iv_full));
        // The test is case-sensitive and runs on the whole URI string: "a.mp4" shows the control,
        // "a.MP4" does not. When the test fails, the control keeps the visibility set in the
        // layout.
        if (item.getUri().toString().endsWith(".mp4")) {
            View play = page.findViewById(R.id.iv_play);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(v -> {
                Intent intent = new Intent(fullViewActivity, VideoPlayerActivity.class);
                // The URI travels as a string under the key "PathVideo", which the receiving
                // screen must read under the same key.
                intent.putExtra("PathVideo", item.getUri().toString());
                fullViewActivity.startActivity(intent);
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * FullViewActivity removes a deleted status and calls notifyDataSetChanged: every page is
     * made again from the list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
