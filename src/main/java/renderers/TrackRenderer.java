/*
 * Fills the whole offset area in emptyColor whatever the progress, as the background that the
 * highlight and marker stand against.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The track: a rectangle of the data's size in the empty colour, its top left corner offset px
 * right of (x, y).
 */
public class TrackRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public TrackRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int offset, int x, int y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(settings.emptyColor);
        // The right edge is x + offset + width and the bottom is y + height: offset 10, x 100,
        // width 100 gives 110..210 across.
        canvas.drawRect(x + offset, y, x + offset + data.width, y + data.height, paint);
    }
}
