/*
 * Built in code through its setters rather than parsed, since no field has a serialized name. Both
 * fields are null until set.
 */
package app.models;

import java.util.List;

/**
 * A titled row of templates on the search tab.
 */
public class SearchSection {
    private String name;
    private List<Video> videos;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<Video> getVideos() { return videos; }
    public void setVideos(List<Video> videos) { this.videos = videos; }
}
