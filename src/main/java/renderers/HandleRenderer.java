/*
 * Fills one circle whose centre x follows the progress and whose centre y is the vertical middle
 * of the area.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The handle: a dot of the settings' radius in the filled colour, centred on the area's middle
 * line at the progress, the area being at (x, y).
 */
public class HandleRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public HandleRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int x, int y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(settings.filledColor);
        // Dividing by 2f keeps the half pixel of an odd height; with y 50 and height 20 the centre
        // is at y 60, and x is 100 + 100 * 0.25 = 125.
        canvas.drawCircle(x + data.width * data.progress, y + data.height / 2f, settings.radius, paint);
    }
}
