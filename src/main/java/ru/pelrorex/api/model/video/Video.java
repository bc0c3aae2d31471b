/*
 * Holds one video's id, name, link, thumbnail address and like count as read-only values. The
 * Parcel constructor, writeToParcel and CREATOR let it travel through an Android Parcel, five
 * fields at a time.
 */
package ru.pelrorex.api.model.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of a gallery or a match; parcelled with its gallery.
 */
public class Video implements Parcelable {

    private long id;
    private String name;
    private String link;
    private String imageThumb;
    private int likes;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a long, three strings, then
     * an int. Changing the order on one side only, or adding a field to just one side, shifts
     * every later read onto the wrong data.
     */
    protected Video(Parcel in) {
        id = in.readLong();
        name = in.readString();
        link = in.readString();
        imageThumb = in.readString();
        likes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(imageThumb);
        dest.writeInt(likes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers look up this static field by name to rebuild Video objects and arrays of
     * them.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The page or player address of the video.
     */
    public String getLink() {
        return link;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public int getLikes() {
        return likes;
    }
}
