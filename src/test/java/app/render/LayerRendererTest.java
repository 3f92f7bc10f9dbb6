/*
 * Drives each LayerRenderer draw method once against a canvas that logs the calls instead of
 * painting. The log of shapes, rounded coordinates and colours is then compared with an expected
 * list. The settings and data are fixed so each expected entry can be worked out by hand, and the
 * four colours differ so each entry shows which setting coloured it. The last call checks that new
 * bounds replace the old ones.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import data.RenderData;
import settings.RenderSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayerRendererTest {

    private static final int FILLED = 0xffff0000, EMPTY = 0xff888888, OVERLAY = 0x4000ff00, SHADOW = 0x80000000;

    /** Writes down each shape drawn on it with the colour it was drawn in. */
    static class RecordingCanvas extends Canvas {
        final List<String> calls = new ArrayList<>();

        private void record(String shape, Paint paint, float... values) {
            StringBuilder call = new StringBuilder(shape);
            // Rounding makes float positions compare as integers, so 125.0 is logged as 125.
            for (float value : values) call.append(' ').append(Math.round(value));
            // %08x writes the colour as eight hex digits, even for negative ints, so the entry
            // reads the same as the constant written in hex.
            calls.add(call.append(String.format(" %08x", paint.getColor())).toString());
        }

        @Override public void drawCircle(float cx, float cy, float radius, Paint paint) { record("circle", paint, cx, cy, radius); }
        @Override public void drawRect(float l, float t, float r, float b, Paint paint) { record("rect", paint, l, t, r, b); }
        @Override public void drawLine(float x0, float y0, float x1, float y1, Paint paint) { record("line", paint, x0, y0, x1, y1); }
        /**
         * The text becomes part of the shape name, so the entry starts with text ab.
         */
        @Override public void drawText(String text, float x, float y, Paint paint) { record("text " + text, paint, x, y); }
    }

    @Test
    public void drawsEachLayerAtTheBoundsLastSet() {
        RenderSettings settings = new RenderSettings();
        settings.radius = 4;
        settings.strokeWidth = 2;
        settings.textSize = 12;
        settings.filledColor = FILLED;
        settings.emptyColor = EMPTY;
        settings.overlayColor = OVERLAY;
        settings.shadowColor = SHADOW;
        RenderData data = new RenderData();
        data.width = 100;
        data.height = 20;
        data.progress = 0.25f;
        data.label = "ab";
        LayerRenderer renderer = new LayerRenderer(settings);
        RecordingCanvas canvas = new RecordingCanvas();

        // The expected log shows the order offset, x, y: offset 10 plus x 100 puts the left edge
        // of the offset layers at 110, and y 50 is every layer's top.
        renderer.setBounds(10, 100, 50);
        renderer.drawBase(canvas, false);
        renderer.drawBase(canvas, true);
        renderer.drawTrack(canvas, data);
        // The highlight ends at 110 + 100 * 0.25 = 135; the marker later sits at that same x.
        renderer.drawHighlight(canvas, data);
        renderer.drawOverlay(canvas, data);
        renderer.drawLabel(canvas, data);
        renderer.drawMarker(canvas, data);
        // These four take the origin only, without the offset.
        renderer.drawCursor(canvas, data);
        renderer.drawBorder(canvas, data);
        // The shadow is the border's rectangle moved by strokeWidth 2: 102, 52, 202, 72.
        renderer.drawShadow(canvas, data);
        // The handle's centre is (125, 50 + 20 / 2) = (125, 60).
        renderer.drawHandle(canvas, data);
        // The bounds hold until set again.
        renderer.setBounds(0, 7, 9);
        // Expected circle 7 9: x 7 plus offset 0, and y 9, in the filled colour because false
        // selects filledColor.
        renderer.drawBase(canvas, false);

        assertEquals(Arrays.asList(
                "circle 110 50 4 ffff0000",
                "circle 110 50 4 ff888888",
                "rect 110 50 210 70 ff888888",
                "rect 110 50 135 70 ffff0000",
                "rect 110 50 210 70 4000ff00",
                "text ab 110 50 ffff0000",
                "circle 135 50 4 ffff0000",
                "line 125 50 125 70 ffff0000",
                "rect 100 50 200 70 ffff0000",
                "rect 102 52 202 72 80000000",
                "circle 125 60 4 ffff0000",
                "circle 7 9 4 ffff0000"), canvas.calls);
    }
}
