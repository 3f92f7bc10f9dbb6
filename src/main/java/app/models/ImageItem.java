/*
 * Immutable. A slot is filled by replacing its item with a new one that carries the same width and
 * height. A null path marks an empty slot in SelectImageActivity.
 */
package app.models;

/**
 * An image slot of a template or a picked image: its path and its size in pixels.
 */
public class ImageItem {
    private final String path;
    private final int width;
    private final int height;

    public ImageItem(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() { return path; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
