/*
 * Strokes the rectangle from (x, y) to (x + width, y + height). Style, width and colour are reset
 * on each call because the caller's Paint may carry another draw's settings.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The border: the outline of the area at (x, y), of the stroke width, in the filled colour.
 */
public class BorderRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public BorderRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int x, int y) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(settings.strokeWidth);
        paint.setColor(settings.filledColor);
        // No offset is added: width 100 and height 20 at (100, 50) outline 100..200 across by
        // 50..70 down.
        canvas.drawRect(x, y, x + data.width, y + data.height, paint);
    }
}
