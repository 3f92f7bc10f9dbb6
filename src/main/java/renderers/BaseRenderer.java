/*
 * Fills one circle per call with the caller's Paint. Style and colour are set on every draw
 * because the Paint may still hold what an earlier draw left in it.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import settings.RenderSettings;

/**
 * The base: a dot of the settings' radius centred offset px right of (x, y), in the empty colour
 * when emptyColorEnabled is set, else in the filled colour.
 */
public class BaseRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public BaseRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, int offset, boolean emptyColorEnabled, int x, int y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(emptyColorEnabled ? settings.emptyColor : settings.filledColor);
        // Only x is shifted by the offset; y is the centre line, so the dot hangs half above it
        // and half below.
        canvas.drawCircle(x + offset, y, settings.radius, paint);
    }
}
