/*
 * Each renderer's draw reads these public fields and none of them writes to them, so callers set
 * them before each frame.
 */
package data;

/**
 * What one frame of LayerRenderer draws: the size of the laid-out area, how far along it the
 * progress is, and the label text.
 */
public class RenderData {

    public int width;
    public int height;
    /** 0 to 1: the highlighted share of the track and where the cursor, marker and handle stand. */
    public float progress;
    public String label;
}
