/*
 * A mutable holder filled through its setters. The duration is kept as a string of milliseconds,
 * so it must be parsed before any arithmetic. For example, "215000" becomes 215000L, which is 215
 * seconds.
 */
package app.models;

import android.net.Uri;

/**
 * A song on the device: title, artist, where it lies and its duration (a string of milliseconds).
 */
public class Song {
    private String title;
    private String artist;
    private Uri uri;
    private String duration;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setArtist(String artist) { this.artist = artist; }
    public Uri getUri() { return uri; }
    public void setUri(Uri uri) { this.uri = uri; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
}
