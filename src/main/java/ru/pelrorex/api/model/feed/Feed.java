/*
 * Holds one feed document and carries all twenty of its fields through a Parcel. Booleans travel
 * as a single byte, the authors as a string array, and the videos as a typed list rebuilt by
 * Video.CREATOR. rateTotal is the only field with a setter; every other field gets its value from
 * the Parcel or by reflection.
 */
package ru.pelrorex.api.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelrorex.api.model.video.Video;

/**
 * A document of a feed (news, material, blog post, gallery) and, once loaded, its content. Parcelled
 * for the video gallery screen, so writeToParcel and the Parcel constructor keep one field order.
 */
public class Feed implements Parcelable {

    private long id;
    private int docTypeId;
    private long categoryId;
    private String title;
    private String content;
    private String link;
    private String applink;
    private String image;
    private long postedTime;
    private String contentType;
    private int commentCount;
    /**
     * The JSON key is is_hot, not hot. Gson reads it through the annotation, and a missing key
     * leaves the flag false.
     */
    @SerializedName("is_hot")
    private boolean hot;
    /**
     * The JSON key is is_main; a missing key leaves the flag false.
     */
    @SerializedName("is_main")
    private boolean main;
    private int rateTotal;
    private String blogTitle;
    private String nick;
    private String sourceLinkTitle;
    private String sourceLinkHref;
    private String[] authors;
    private List<Video> videos;

    /**
     * The Parcel holds no field names, so each read takes the next value of its type. Swapping two
     * string reads silently exchanges their values, and a type mismatch shifts every later read.
     */
    protected Feed(Parcel in) {
        id = in.readLong();
        docTypeId = in.readInt();
        categoryId = in.readLong();
        title = in.readString();
        content = in.readString();
        link = in.readString();
        applink = in.readString();
        image = in.readString();
        postedTime = in.readLong();
        contentType = in.readString();
        commentCount = in.readInt();
        // Any byte other than 1 reads as false; writeToParcel writes only 1 or 0.
        hot = in.readByte() == 1;
        main = in.readByte() == 1;
        rateTotal = in.readInt();
        blogTitle = in.readString();
        nick = in.readString();
        sourceLinkTitle = in.readString();
        sourceLinkHref = in.readString();
        // createStringArray returns null when writeStringArray was given null, because that case
        // writes a length of -1.
        authors = in.createStringArray();
        // Must stay last, to match writeTypedList at the end of writeToParcel. A null list comes
        // back as null.
        videos = in.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(docTypeId);
        dest.writeLong(categoryId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(link);
        dest.writeString(applink);
        dest.writeString(image);
        dest.writeLong(postedTime);
        dest.writeString(contentType);
        dest.writeInt(commentCount);
        // true is written as 1 and false as 0, the values the constructor compares against.
        dest.writeByte(hot ? (byte) 1 : (byte) 0);
        dest.writeByte(main ? (byte) 1 : (byte) 0);
        dest.writeInt(rateTotal);
        dest.writeString(blogTitle);
        dest.writeString(nick);
        dest.writeString(sourceLinkTitle);
        dest.writeString(sourceLinkHref);
        dest.writeStringArray(authors);
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds each Feed through the Parcel constructor. newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    public long getId() {
        return id;
    }

    /**
     * One of the DocType ids.
     */
    public int getDocTypeId() {
        return docTypeId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * HTML body; empty in lists and for items that only link elsewhere.
     */
    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getApplink() {
        return applink;
    }

    public String getImage() {
        return image;
    }

    public long getPostedTime() {
        return postedTime;
    }

    /**
     * "none", "photo", "video", "advert", "partner" or "special".
     */
    public String getContentType() {
        return contentType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isMain() {
        return main;
    }

    public int getRateTotal() {
        return rateTotal;
    }

    /**
     * A value set here is what getRateTotal returns and what a later writeToParcel writes.
     */
    public void setRateTotal(int rateTotal) {
        this.rateTotal = rateTotal;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public String getNick() {
        return nick;
    }

    public String getSourceLinkTitle() {
        return sourceLinkTitle;
    }

    public String getSourceLinkHref() {
        return sourceLinkHref;
    }

    public String[] getAuthors() {
        // Returns the array itself, so a caller's changes to its elements show in this Feed.
        return authors;
    }

    public List<Video> getVideos() {
        // Returns the list itself rather than a copy.
        return videos;
    }
}
