/*
 * One category entry parsed by Gson from "name" and "image". Either field is null when its key is
 * absent.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * A template category: its name (also its search tag) and its tile image.
 */
public class Category {
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public String getName() { return name; }
    public String getImage() { return image; }
}
