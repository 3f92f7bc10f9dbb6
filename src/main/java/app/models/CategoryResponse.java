/*
 * A Gson wrapper around the "categories" array. getCategories returns null when the key is absent,
 * so callers must check for null.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's category list.
 */
public class CategoryResponse {
    @SerializedName("categories")
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() { return categories; }
}
