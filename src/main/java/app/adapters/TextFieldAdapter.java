/*
 * Builds one text input per hint and feeds what the user types into a Lottie animation. Each row's
 * hint is the placeholder text in the animation. Every keystroke maps that hint to the typed text
 * in one TextDelegate shared by all rows, then installs that delegate and a font loader on both
 * lottieView and lottieAnimation. Font files are read from a folder named by the host activity's
 * "filepath" and "code" intent extras.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.textfield.TextInputEditText;
import com.quabenia.R;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.TextDelegate;

import java.util.List;

public class TextFieldAdapter extends RecyclerView.Adapter<TextFieldAdapter.TextFieldViewHolder> {

    LottieAnimationView lottieView;
    LottieDrawable lottieAnimation;
    Activity activity;
    /**
     * One delegate serves all rows, so the replacements typed into different fields build up
     * together in it.
     */
    private final TextDelegate textDelegate;

    List<String> hints;


    public TextFieldAdapter(Activity activity, List<String> hints, LottieAnimationView lottieView, LottieDrawable lottieAnimation) {
        this.activity = activity;
        this.hints = hints;
        this.lottieView = lottieView;
        this.lottieAnimation = lottieAnimation;
        this.textDelegate = new TextDelegate(lottieView);
    }

    public class TextFieldViewHolder extends RecyclerView.ViewHolder {
        private TextInputEditText hintInput;
        private TextWatcher watcher;

        public TextFieldViewHolder(View itemView) {
            super(itemView);
            bindInput(this, itemView);
        }
    }

    private void bindInput(TextFieldViewHolder holder, View itemView) {
        holder.hintInput = itemView.findViewById(R.id.textchangeinput);
    }

    @Override
    public TextFieldAdapter.TextFieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextFieldViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_template_text, parent, false));
    }

    @Override
    public void onBindViewHolder(TextFieldAdapter.TextFieldViewHolder holder, int position) {
        // The hint shown is also the key that onTextChanged replaces in the animation.
        holder.hintInput.setHint(hints.get(position));
        // A rebound row drops the watcher of its earlier binding, so a keystroke updates one text.
        holder.hintInput.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with hint "Your Name" and input "Sam", Lottie text that reads "Your
                // Name" is drawn as "Sam".
                String text = hints.get(position);
                textDelegate.setText(text, s.toString());
                // Both views get a new font delegate on each keystroke. The path is filepath + "/"
                // + code + "/res/text/fonts/" + family + ".ttf", so filepath dir, code t1 and
                // family Bold give dir/t1/res/text/fonts/Bold.ttf.
                lottieView.setFontAssetDelegate(new FontAssetDelegate() {
                    @Override
                    public Typeface fetchFont(String fontFamily) {
                        return Typeface.createFromFile(activity.getIntent().getStringExtra("filepath") + "/" + activity.getIntent().getStringExtra("code") + "/res/text/fonts/" + fontFamily + ".ttf");
                    }
                });
                lottieAnimation.setFontAssetDelegate(new FontAssetDelegate() {
                    @Override
                    public Typeface fetchFont(String fontFamily) {
                        return Typeface.createFromFile(activity.getIntent().getStringExtra("filepath") + "/" + activity.getIntent().getStringExtra("code") + "/res/text/fonts/" + fontFamily + ".ttf");
                    }
                });
                // The view and the separate drawable both receive the same delegate, so the
                // mapping applies to each.
                lottieAnimation.setTextDelegate(textDelegate);
                lottieView.setTextDelegate(textDelegate);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.hintInput.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        return hints.size();
    }
}
