// Stand-in for the image slider's SliderViewAdapter (see SliderView.java): makes and fills the view
// of each slide.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * A plain class here; the library's extends PagerAdapter.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
