/*
 * Pairs a folder name with its image paths. Both fields are final, but the list is stored as given
 * rather than copied, so changes made through its holder show through getImagePaths.
 */
package app.models;

import java.util.ArrayList;

/**
 * A folder of images on the device: its name and the paths of its images.
 */
public class Album {
    private final String name;
    private final ArrayList<String> imagePaths;

    public Album(String name, ArrayList<String> imagePaths) {
        this.name = name;
        this.imagePaths = imagePaths;
    }

    public String getName() { return name; }
    public ArrayList<String> getImagePaths() { return imagePaths; }
}
