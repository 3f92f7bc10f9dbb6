/*
 * A Room entity. Each field maps to a column of favoritelist through @ColumnInfo, and Room reads
 * and writes it through the getters and setters. It holds the same template data as the server's
 * Video model, but several column names differ from the field names. Queries must use the column
 * names, for example "type" rather than templateType and "created" rather than creates.
 */
package app.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite template: one row of the favoritelist table.
 */
@Entity(tableName = "favoritelist")
public class VideoItem {
    /**
     * There is no autoGenerate, so the caller must set id itself. What happens when a second row
     * is inserted with the same id depends on the inserting DAO's conflict strategy.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "code")
    private String code;
    @ColumnInfo(name = "type")
    private String templateType;
    /**
     * The column named "group" holds the description field. Because GROUP is an SQL keyword, a
     * hand-written query must quote this column name.
     */
    @ColumnInfo(name = "group")
    private String description;
    @ColumnInfo(name = "title")
    private String videoTitle;
    /**
     * The image count is stored as text, for example "5", and must be parsed before it is used as
     * a number.
     */
    @ColumnInfo(name = "no_of_image")
    private String numberOfImages;
    @ColumnInfo(name = "thumb_link")
    private String thumbLink;
    @ColumnInfo(name = "video_link")
    private String videoLink;
    @ColumnInfo(name = "zip_link")
    private String zipLink;
    @ColumnInfo(name = "template_json")
    private String template;
    @ColumnInfo(name = "category")
    private String category;
    @ColumnInfo(name = "user_name")
    private String userName;
    @ColumnInfo(name = "created")
    private int creates;
    @ColumnInfo(name = "views")
    private int views;
    /**
     * SQLite has no boolean type, so Room stores this as an integer 0 or 1.
     */
    @ColumnInfo(name = "premium")
    private boolean premium;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getTemplateType() { return templateType; }
    public void setTemplateType(String templateType) { this.templateType = templateType; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public String getNumberOfImages() { return numberOfImages; }
    public void setNumberOfImages(String numberOfImages) { this.numberOfImages = numberOfImages; }
    public String getThumbLink() { return thumbLink; }
    public void setThumbLink(String thumbLink) { this.thumbLink = thumbLink; }
    public String getVideoLink() { return videoLink; }
    public void setVideoLink(String videoLink) { this.videoLink = videoLink; }
    public String getZipLink() { return zipLink; }
    public void setZipLink(String zipLink) { this.zipLink = zipLink; }
    public String getTemplate() { return template; }
    public void setTemplate(String template) { this.template = template; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getCreates() { return creates; }
    public void setCreates(int creates) { this.creates = creates; }
    public int getViews() { return views; }
    public void setViews(int views) { this.views = views; }
    public boolean getPremium() { return premium; }
    public void setPremium(boolean premium) { this.premium = premium; }
}
