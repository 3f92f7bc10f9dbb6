/*
 * One template as Gson parses it from the server. Fields are read-only and stay null, 0 or false
 * when their key is absent. It carries the same data as VideoItem, but some names and types
 * differ, so copying a template into a favourite needs care. Here id is a string, VideoItem's id
 * is an int, and the image-count key is "numbers_of_images" here but "no_of_image" in the table.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * One template as the server lists it.
 */
public class Video {
    /**
     * The id arrives as a string, so storing it as VideoItem's int id requires parsing, for
     * example "42" becomes 42.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("views")
    private int views;
    @SerializedName("created")
    private int creates;
    @SerializedName("type")
    private String templateType;
    @SerializedName("title")
    private String videoTitle;
    /**
     * The image count arrives as a string, for example "5", and must be parsed before numeric use.
     */
    @SerializedName("numbers_of_images")
    private String numberOfImages;
    @SerializedName("video_link")
    private String videoLink;
    @SerializedName("template")
    private String template;
    @SerializedName("zip_link")
    private String zipLink;
    @SerializedName("thumb_link")
    private String thumbLink;
    @SerializedName("premium")
    private boolean premium;
    @SerializedName("category")
    private String category;
    @SerializedName("description")
    private String description;

    public String getId() { return id; }
    public String getCode() { return code; }
    public String getUserName() { return userName; }
    public int getViews() { return views; }
    public int getCreates() { return creates; }
    public String getTemplateType() { return templateType; }
    public String getVideoTitle() { return videoTitle; }
    public String getNumberOfImages() { return numberOfImages; }
    public String getVideoLink() { return videoLink; }
    public String getTemplate() { return template; }
    public String getZipLink() { return zipLink; }
    public String getThumbLink() { return thumbLink; }
    public boolean isPremium() { return premium; }
    public String getCategory() { return category; }
    public String getDescription() { return description; }
}
