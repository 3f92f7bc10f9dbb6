/*
 * Fills the part of the offset area left of the progress point, so when drawn after the track it
 * covers the empty colour up to that point.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The highlight: the track's first share (data.progress) in the filled colour.
 */
public class HighlightRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public HighlightRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int offset, int x, int y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(settings.filledColor);
        // The right edge is x + offset + width * progress: 110 + 25 = 135 for offset 10, x 100,
        // width 100 and progress 0.25. Progress 0 gives a rectangle of zero width.
        canvas.drawRect(x + offset, y, x + offset + data.width * data.progress, y + data.height, paint);
    }
}
