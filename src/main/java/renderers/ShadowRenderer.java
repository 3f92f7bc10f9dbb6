/*
 * Fills a copy of the area shifted by strokeWidth on both axes. If it is drawn before the area,
 * only the strip that sticks out below and to the right stays visible.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The shadow: the area at (x, y) in the shadow colour, moved the stroke width down and to the
 * right.
 */
public class ShadowRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public ShadowRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int x, int y) {
        float shift = settings.strokeWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(settings.shadowColor);
        // With strokeWidth 2 and the area at (100, 50), 100 by 20, the fill covers 102..202 across
        // by 52..72 down.
        canvas.drawRect(x + shift, y + shift, x + shift + data.width, y + shift + data.height, paint);
    }
}
