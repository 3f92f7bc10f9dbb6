/*
 * Works out one x from the progress and strokes a vertical line over the full height of the area
 * there.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The cursor: a vertical line of the stroke width in the filled colour across the area at (x, y),
 * at the progress.
 */
public class CursorRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public CursorRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int x, int y) {
        // Progress 0 puts the line at the left edge and 1 at the right; with x 100, width 100 and
        // progress 0.25 it stands at 125.
        float cursorX = x + data.width * data.progress;
        paint.setColor(settings.filledColor);
        paint.setStrokeWidth(settings.strokeWidth);
        canvas.drawLine(cursorX, y, cursorX, y + data.height, paint);
    }
}
