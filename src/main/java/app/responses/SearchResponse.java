/*
 * A Gson wrapper for one page under "templates". An empty array gives an empty list, and a missing
 * key gives null.
 */
package app.responses;

import app.models.Video;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of templates, from a listing or a search.
 */
public class SearchResponse {
    @SerializedName("templates")
    private List<Video> templates;

    public List<Video> getTemplates() { return templates; }
}
