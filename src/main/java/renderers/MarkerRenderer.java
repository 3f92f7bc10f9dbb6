/*
 * Fills one circle centred on the line y at the progress point of the offset area, so half of the
 * dot lies above that line.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The marker: a dot of the settings' radius in the filled colour on the top edge, at the progress
 * along the area that starts offset px right of (x, y).
 */
public class MarkerRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public MarkerRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int offset, int x, int y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(settings.filledColor);
        // With offset 10, x 100, width 100 and progress 0.25 the centre is (135, 50), which is
        // also the highlight's right end.
        canvas.drawCircle(x + offset + data.width * data.progress, y, settings.radius, paint);
    }
}
