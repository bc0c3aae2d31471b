/*
 * Holds a tag's id, name, links, type, image and main flag, and passes them between components as
 * an Android Parcelable. The Parcel constructor and writeToParcel must handle the fields in the
 * same order.
 */
package ru.pelrorex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {

    private long id;
    private String name;
    private String tagUrl;
    private String type;
    private String img;
    private int isMain;
    private String applink;

    /**
     * A tag counts as usable when it has at least one target, either an app link or a tag URL. A
     * tag built by the three-argument constructor with a null applink is therefore invalid,
     * because that constructor leaves tagUrl null.
     */
    public boolean isValid() {
        return applink != null || tagUrl != null;
    }

    public Tag(long id, String applink, String name) {
        this.id = id;
        this.name = name;
        this.applink = applink;
    }

    public Tag(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.tagUrl = in.readString();
        this.type = in.readString();
        this.img = in.readString();
        this.isMain = in.readInt();
        this.applink = in.readString();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field. Null strings pass through
        // writeString and readString unchanged.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.tagUrl);
        dest.writeString(this.type);
        dest.writeString(this.img);
        dest.writeInt(this.isMain);
        dest.writeString(this.applink);
    }

    public String getName() {
        return name;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public String getApplink() {
        return applink;
    }
}
