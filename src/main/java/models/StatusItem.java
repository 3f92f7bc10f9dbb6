/*
 * Holds four values for one status file and flattens them into a Parcel, so a whole list of them
 * can travel in an Intent extra. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: name, uri, path, fileName.
 */
package models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved WhatsApp status file; it travels to the full view in an Intent, so it is Parcelable.
 */
public class StatusItem implements Parcelable {
    private final String name;
    private final Uri uri;
    private final String path;
    private final String fileName;

    public StatusItem(String name, Uri uri, String path, String fileName) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.fileName = fileName;
    }

    protected StatusItem(Parcel in) {
        // Reads name, uri, path and fileName in that order; changing the order here or in
        // writeToParcel without the other would put the strings in the wrong fields.
        this(in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readString(), in.readString());
    }

    public String getPath() { return path; }
    public Uri getUri() { return uri; }
    /**
     * Returns the same value as getPath.
     */
    public String getFilePath() { return path; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(fileName);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * CREATOR is the static field the Parcelable contract requires for rebuilding items; newArray
     * serves typed arrays, such as a list read back from an Intent.
     */
    public static final Creator<StatusItem> CREATOR = new Creator<StatusItem>() {
        @Override
        public StatusItem createFromParcel(Parcel in) { return new StatusItem(in); }

        @Override
        public StatusItem[] newArray(int size) { return new StatusItem[size]; }
    };
}
