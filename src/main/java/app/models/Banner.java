/*
 * Filled by Gson from the keys shown, and read-only. Any key absent from the response leaves its
 * field null. Which of url and tag a tap uses depends on type.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * A home slider banner; its type says where a tap leads (url_out, url_in, url_app or a tag search).
 */
public class Banner {
    @SerializedName("image")
    private String image;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    @SerializedName("tag")
    private String tag;
    @SerializedName("app_logo")
    private String appLogo;

    public String getImage() { return image; }
    public String getType() { return type; }
    public String getUrl() { return url; }
    public String getTag() { return tag; }
    public String getAppLogo() { return appLogo; }
}
