/*
 * Draws the label as a single line of text, first setting its size and colour on the caller's
 * Paint.
 */
package renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import data.RenderData;
import settings.RenderSettings;

/**
 * The label: the data's text in the filled colour, its baseline starting offset px right of (x,
 * y). Draws nothing without a text.
 */
public class LabelRenderer {

    private final Paint paint;
    private final RenderSettings settings;

    public LabelRenderer(Paint paint, RenderSettings settings) {
        this.paint = paint;
        this.settings = settings;
    }

    public void draw(Canvas canvas, RenderData data, int offset, int x, int y) {
        // A null label returns before the Paint is touched, so its style, colour and text size
        // stay as they were.
        if (data.label == null) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(settings.filledColor);
        paint.setTextSize(settings.textSize);
        // Canvas treats y as the text baseline, so the glyphs rise above it: with y 50 the letters
        // sit above the line y = 50.
        canvas.drawText(data.label, x + offset, y, paint);
    }
}
