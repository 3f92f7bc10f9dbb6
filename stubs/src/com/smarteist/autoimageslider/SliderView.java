// Stand-in for the image slider com.smarteist.autoimageslider, which is not served here; written
// from this app's calls only. Shows the adapter's slides one at a time, fading from one to the next
// over the animation duration, moves on by itself every few seconds when auto cycle is on, and draws
// a row of dots for the slides over the bottom edge.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

import java.util.ArrayList;
import java.util.List;

public class SliderView extends FrameLayout {

    private static final long CYCLE_DELAY_MS = 3000;
    private static final int DOT_COLOR = 0xFFFFFFFF;

    private final List<View> slides = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private int current;
    private boolean indicatorEnabled = true;
    private boolean autoCycle;
    private long animationDuration = 250;
    private IndicatorAnimationType indicatorAnimation = IndicatorAnimationType.FILL;
    private final Runnable cycle = () -> {
        showSlide((current + 1) % slides.size());
        restartCycle();
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = 4 * context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(DOT_COLOR);
        dotPaint.setStrokeWidth(dotRadius / 2);
        setWillNotDraw(false);
    }

    /** Makes and binds a view for each of the adapter's slides and shows the first. */
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        removeAllViews();
        slides.clear();
        current = 0;
        // Every slide's view is made and bound once, up front, whereas the library's pager makes
        // its pages as they are needed.
        addSlides(adapter);
        for (int i = 0; i < slides.size(); i++) {
            View slide = slides.get(i);
            slide.setVisibility(i == 0 ? VISIBLE : INVISIBLE);
            addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        restartCycle();
        invalidate();
    }

    private <VH extends SliderViewAdapter.ViewHolder> void addSlides(SliderViewAdapter<VH> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            VH holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            slides.add(holder.itemView);
        }
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        restartCycle();
    }

    /** How long, in ms, the fade from one slide to the next takes. */
    public void setSliderAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
        indicatorAnimation = type;
        invalidate();
    }

    /**
     * Swaps slides with a fade and takes no touch input, whereas the library scrolls slides
     * sideways in a pager the user can also swipe.
     */
    private void showSlide(int position) {
        if (position == current || position >= slides.size()) return;
        View old = slides.get(current);
        View next = slides.get(position);
        current = position;
        old.animate().cancel();
        old.setVisibility(INVISIBLE);
        next.setAlpha(0f);
        next.setVisibility(VISIBLE);
        next.animate().alpha(1f).setDuration(animationDuration);
        invalidate();
    }

    private void restartCycle() {
        removeCallbacks(cycle);
        if (autoCycle && slides.size() > 1 && isAttachedToWindow()) {
            postDelayed(cycle, CYCLE_DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!indicatorEnabled || slides.size() < 2) return;
        float gap = dotRadius * 3;
        float x = (getWidth() - gap * (slides.size() - 1)) / 2f;
        float y = getHeight() - dotRadius * 3;
        for (int i = 0; i < slides.size(); i++, x += gap) {
            // FILL, the one type: the current slide's dot is filled, the others are rings.
            boolean filled = indicatorAnimation == IndicatorAnimationType.FILL && i == current;
            dotPaint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, filled ? dotRadius : dotRadius - dotPaint.getStrokeWidth() / 2, dotPaint);
        }
    }
}
