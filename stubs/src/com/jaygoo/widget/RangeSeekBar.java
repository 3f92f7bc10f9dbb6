// Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget), which is not served here; written from
// this app's calls only. A bar over a range of values with two thumbs, each with an optional text
// above it; dragging a thumb moves it and reports the new values as coming from the user.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    private static final int TRACK_COLOR = 0xFFCCCCCC;
    private static final int RANGE_COLOR = 0xFF1E88E5;
    private static final int TEXT_COLOR = 0xFF212121;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private float min = 0;
    private float max = 100;
    private float leftValue = 0;
    private float rightValue = 100;
    private String leftDescription;
    private String rightDescription;
    private OnRangeChangedListener listener;
    /** The thumb being dragged: true for the left one, null while none is. */
    private Boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are never read, so size, colours and text size are fixed, while the
        // library styles the bar from its own attributes.
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 4 * density;
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sets the values the bar spans; the thumbs are kept inside it. */
    public void setRange(float min, float max) {
        // Returns without change when max is not above min, while the library throws
        // IllegalArgumentException for such a range.
        if (max <= min) return;
        this.min = min;
        this.max = max;
        leftValue = clamp(leftValue);
        rightValue = Math.max(leftValue, clamp(rightValue));
        invalidate();
    }

    /** Moves the thumbs to these values, kept inside the range and in order. */
    public void setProgress(float left, float right) {
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(left, right));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setLeftProgressDescription(String description) {
        leftDescription = description;
        invalidate();
    }

    public void setRightProgressDescription(String description) {
        rightDescription = description;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return trackStart() + (value - min) / (max - min) * trackWidth();
    }

    private float textHeight() {
        return paint.getFontSpacing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(getPaddingTop() + textHeight() + 2 * thumbRadius + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + textHeight() + thumbRadius;
        float left = xOf(leftValue);
        float right = xOf(rightValue);
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(trackStart(), centerY - trackHeight / 2, trackStart() + trackWidth(), centerY + trackHeight / 2, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2, paint);
        canvas.drawCircle(left, centerY, thumbRadius, paint);
        canvas.drawCircle(right, centerY, thumbRadius, paint);
        paint.setColor(TEXT_COLOR);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = getPaddingTop() - paint.ascent();
        if (leftDescription != null) canvas.drawText(leftDescription, left, baseline, paint);
        if (rightDescription != null) canvas.drawText(rightDescription, right, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie, the left one unless x is right of it.
                float toLeft = Math.abs(x - xOf(leftValue));
                float toRight = Math.abs(x - xOf(rightValue));
                draggingLeft = toLeft < toRight || (toLeft == toRight && x <= xOf(leftValue));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                dragTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft == null) return false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) dragTo(x);
                boolean wasLeft = draggingLeft;
                draggingLeft = null;
                if (listener != null) listener.onStopTrackingTouch(this, wasLeft);
                return true;
            default:
                return false;
        }
    }

    private void dragTo(float x) {
        if (draggingLeft == null) return;
        float value = clamp(min + (x - trackStart()) / trackWidth() * (max - min));
        if (draggingLeft) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
    }
}
