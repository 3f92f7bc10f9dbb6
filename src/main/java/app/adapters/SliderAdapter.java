/*
 * Supplies banner slides to the auto image slider and routes each tap by the banner's type.
 * url_out hands the URL to another app through ACTION_VIEW, and url_in opens it in a Custom Tab.
 * url_app takes the text after id= and passes it to AppUtils.openPlayStore. Any other type opens a
 * search by the banner's tag. A banner with no type only shows a toast.
 */
package app.adapters;

import app.ads.nativead.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.quabenia.R;
import com.quabenia.activity.SearchActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;

import app.models.Banner;

import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {

List<Banner> slides;
Context context;

    public SliderAdapter(Context context, List<Banner> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view is inflated with no parent, so its root's layout parameters from XML are not
        // applied.
        View item = inflater.inflate(R.layout.slider_layout, null);
        return new SliderViewHolder(item);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        final Banner banner = slides.get(position);


        // Glide is given the item view, so the image request is tied to the host that contains
        // that view.
        Glide.with(holder.root).load(banner.getImage()).into(holder.image);

        holder.root.setOnClickListener(v -> handleSlideClick(banner, v));

    }

    @Override
    public int getCount() {
        return slides.size();
    }

    class SliderViewHolder extends SliderViewAdapter.ViewHolder{

        ImageView image, gifContainer;
        TextView title;
        View root;

        public SliderViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_auto_image_slider);
            gifContainer = itemView.findViewById(R.id.iv_gif_container);
            title = itemView.findViewById(R.id.tv_auto_image_slider);
            root = itemView;

        }
    }

    private void handleSlideClick(Banner banner, View v) {


        if (banner.getType() != null ) {

            if (banner.getType().equals("url_out")) {
                // setDataAndType pairs the URL with the text/plain type, and that pairing decides
                // which activities can handle the intent.
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(banner.getUrl()), "text/plain"));
            } else if (banner.getType().equals("url_in")){
                new CustomTabsIntent.Builder().build().launchUrl(context,Uri.parse(banner.getUrl()));
            } else if (banner.getType().equals("url_app")) {
                // Takes the piece after the first id= up to any later id=, so a URL ending in
                // details?id=abc yields abc. A URL without id= throws
                // ArrayIndexOutOfBoundsException.
                String id = banner.getUrl().split("id\\=")[1];
                AppUtils.openPlayStore(context,id);
            }
            else {

                // Any other type opens a search for the banner's tag, if it has one
                if (banner.getTag() != null){
                    context.startActivity(new Intent(context, SearchActivity.class)
                            .putExtra("tag_search", banner.getTag()));
                }

            }

        } else {
            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }

    }
}
