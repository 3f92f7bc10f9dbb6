package com.quabenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout whose drawers on the sides set with useCustomBehavior are drawn with rounded
 * corners on their inner edge (the one facing the content), of the radius set for that side.
 */
public class AdvanceDrawerLayout extends DrawerLayout {

    /** Corner radius by the gravity the caller gave (START, END, LEFT or RIGHT). */
    private final SparseArray<Float> radii = new SparseArray<>();
    private final SparseArray<Boolean> customSides = new SparseArray<>();
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public AdvanceDrawerLayout(Context context) {
        super(context);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void useCustomBehavior(int gravity) {
        customSides.put(gravity, true);
        invalidate();
    }

    public void setRadius(int gravity, float radius) {
        radii.put(gravity, radius);
        invalidate();
    }

    private int absoluteSide(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** The radius for this child if it is a drawer on a side with the custom behaviour, else 0. */
    private float radiusFor(View child) {
        int side = absoluteSide(((LayoutParams) child.getLayoutParams()).gravity);
        if (side != Gravity.LEFT && side != Gravity.RIGHT) return 0;
        for (int i = 0; i < customSides.size(); i++) {
            int gravity = customSides.keyAt(i);
            if (absoluteSide(gravity) == side) return radii.get(gravity, 0f);
        }
        return 0;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float r = radiusFor(child);
        if (r <= 0) return super.drawChild(canvas, child, drawingTime);
        boolean left = absoluteSide(((LayoutParams) child.getLayoutParams()).gravity) == Gravity.LEFT;
        // Corners clockwise from top left, x and y radius each; only the inner edge is rounded.
        float[] corners = left ? new float[]{0, 0, r, r, r, r, 0, 0} : new float[]{r, r, 0, 0, 0, 0, r, r};
        bounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        clip.reset();
        clip.addRoundRect(bounds, corners, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clip);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saved);
        return more;
    }
}
