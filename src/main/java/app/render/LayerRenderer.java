/*
 * Draws the layers of a view onto a Canvas by holding one renderer per layer and forwarding each
 * draw call with shared placement values. All ten renderers are built with the same Paint, set to
 * fill and anti-aliased, so any change one renderer makes to it carries over to the next.
 * setBounds stores offset, startX and startY, which the draw methods pass on, so call it before
 * drawing; until then all three are 0. The caller picks the order of the draw calls, and so which
 * layer is painted over which.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import renderers.BaseRenderer;
import renderers.TrackRenderer;
import renderers.CursorRenderer;
import renderers.LabelRenderer;
import renderers.OverlayRenderer;
import renderers.HighlightRenderer;
import renderers.BorderRenderer;
import renderers.MarkerRenderer;
import renderers.ShadowRenderer;
import renderers.HandleRenderer;

import data.RenderData;
import settings.RenderSettings;

public class LayerRenderer {

    /**
     * Passed only to the base, track, label, highlight, overlay and marker layers. The cursor,
     * border, shadow and handle layers get startX and startY alone.
     */
    private int offset;
    private int startX;
    private int startY;

    private BaseRenderer baseRenderer;
    private TrackRenderer trackRenderer;
    private CursorRenderer cursorRenderer;
    private LabelRenderer labelRenderer;
    private HighlightRenderer highlightRenderer;
    private OverlayRenderer overlayRenderer;
    private BorderRenderer borderRenderer;
    private MarkerRenderer markerRenderer;
    private ShadowRenderer shadowRenderer;
    private HandleRenderer handleRenderer;

    /**
     * The same settings object is also handed to every renderer.
     */
    public LayerRenderer(RenderSettings settings) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        baseRenderer = new BaseRenderer(paint, settings);
        trackRenderer = new TrackRenderer(paint, settings);
        highlightRenderer = new HighlightRenderer(paint, settings);
        handleRenderer = new HandleRenderer(paint, settings);
        borderRenderer = new BorderRenderer(paint, settings);
        labelRenderer = new LabelRenderer(paint, settings);
        shadowRenderer = new ShadowRenderer(paint, settings);
        cursorRenderer = new CursorRenderer(paint, settings);
        markerRenderer = new MarkerRenderer(paint, settings);
        overlayRenderer = new OverlayRenderer(paint, settings);
    }

    /**
     * Draws without RenderData and passes emptyColorEnabled through to the base renderer.
     */
    public void drawBase(Canvas canvas, boolean emptyColorEnabled) {
        if (trackRenderer != null) baseRenderer.draw(canvas, offset, emptyColorEnabled, startX, startY);
    }

    public void drawTrack(Canvas canvas, RenderData renderData) {
        if (trackRenderer != null) trackRenderer.draw(canvas, renderData, offset, startX, startY);
    }

    public void drawCursor(Canvas canvas, RenderData renderData) {
        if (cursorRenderer != null) cursorRenderer.draw(canvas, renderData, startX, startY);
    }

    public void drawLabel(Canvas canvas, RenderData renderData) {
        if (labelRenderer != null) labelRenderer.draw(canvas, renderData, offset, startX, startY);
    }

    public void drawHighlight(Canvas canvas, RenderData renderData) {
        if (highlightRenderer != null)
            highlightRenderer.draw(canvas, renderData, offset, startX, startY);
    }

    public void drawOverlay(Canvas canvas, RenderData renderData) {
        if (overlayRenderer != null) overlayRenderer.draw(canvas, renderData, offset, startX, startY);
    }

    public void drawBorder(Canvas canvas, RenderData renderData) {
        if (borderRenderer != null) borderRenderer.draw(canvas, renderData, startX, startY);
    }

    public void drawMarker(Canvas canvas, RenderData renderData) {
        if (markerRenderer != null) markerRenderer.draw(canvas, renderData, offset, startX, startY);
    }

    public void drawShadow(Canvas canvas, RenderData renderData) {
        if (shadowRenderer != null) shadowRenderer.draw(canvas, renderData, startX, startY);
    }

    public void drawHandle(Canvas canvas, RenderData renderData) {
        if (handleRenderer != null) handleRenderer.draw(canvas, renderData, startX, startY);
    }

    /**
     * The values are kept until the next call, so one call can serve many frames.
     */
    public void setBounds(int offset, int startX, int startY) {
        this.offset = offset;
        this.startX = startX;
        this.startY = startY;
    }
}
