/*
 * The renderers keep this object and read its fields on every draw, so a change shows on the next
 * frame without building the renderers again.
 */
package settings;

/**
 * How LayerRenderer's layers look: sizes in pixels and colours as ARGB ints.
 */
public class RenderSettings {

    /** Radius of the base dot, the marker and the handle. */
    public float radius;
    /** Width of the cursor line and the border; also how far the shadow falls below and right. */
    public float strokeWidth;
    /**
     * LabelRenderer sets this on the Paint before each label is drawn.
     */
    public float textSize;

    /**
     * Colour of the filled parts: a filled dot, the highlight, cursor, label, border, marker and
     * handle.
     */
    public int filledColor;
    /** Colour of an empty dot and of the track. */
    public int emptyColor;
    /**
     * Fill colour of OverlayRenderer over the whole area; its alpha decides how much shows
     * through.
     */
    public int overlayColor;
    /**
     * Fill colour of the shifted copy that ShadowRenderer draws.
     */
    public int shadowColor;
}
