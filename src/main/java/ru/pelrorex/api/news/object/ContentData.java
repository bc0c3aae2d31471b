/*
 * Models a news content item with its text, images, author, blog, category, ratings and gallery,
 * and carries it between components either as an Android Parcelable or through Java serialization.
 * Several fields start with non-null defaults, so a new object has an empty title, content and
 * image rather than null ones. The Parcel constructor feeds each value through the setters in
 * exactly the order writeToParcel emits them. Any added or moved field must change in both places
 * at once, or every later read lands on the wrong value.
 */
package ru.pelrorex.api.news.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import ru.pelrorex.api.category.object.CategoryData;

@Deprecated
public class ContentData implements Parcelable, Serializable {
    /**
     * A fixed version id lets Java serialization keep accepting stored instances after compatible
     * changes to the class.
     */
    static final long serialVersionUID = 9152476619678271731L;
    private long id = 0;
    private String title = "";
    private String content = "";
    private String image_thumb = null;
    private int categoryId = 0;
    /**
     * Starts as an empty CategoryData rather than null, but a parcel round trip puts null back
     * here if null was written.
     */
    private CategoryData category = new CategoryData();
    /**
     * The default time pattern shows hours and minutes; a parcel round trip carries whatever value
     * is set.
     */
    private String timeFormat = "HH:mm";
    private long postedTime = 0;
    /**
     * commentCount and comment_count are separate fields with their own accessors. Both are
     * written to the parcel, and neither is derived from the other.
     */
    private int commentCount = 0;
    private int comment_count = 0;
    /**
     * main and is_main are also independent of each other: main travels as one byte and is_main as
     * an int.
     */
    private boolean main;
    private int is_main;
    private long userId = 0;
    private String userName = null;
    /**
     * An empty array by default, so getAuthors().length is 0 for a new object.
     */
    private String[] authors = {};
    private String blogTitle = null;
    private String link = "http://portal.example";
    private String postId = null;
    private String blog_id;
    private String blog_name;
    private String forumName;


    /**
     * rate_total starts at -1 while rate_plus and rate_minus start at 0; nothing here computes the
     * total from the two counts.
     */
    private int rate_total = -1;
    private int rate_plus = 0;
    private int rate_minus = 0;
    private boolean can_vote = false;
    private String image_top;

    private String image = "";
    private int gallery_id = 0;
    private String gallery_title = "";

    public ContentData() {

    }

    public ContentData(Parcel parcel) {
        setId(parcel.readLong());
        setTitle(parcel.readString());
        setContent(parcel.readString());
        setImageThumb(parcel.readString());
        setCategoryId(parcel.readInt());
        setCategory((CategoryData) parcel.readParcelable(CategoryData.class.getClassLoader()));
        setPostedTime(parcel.readLong());
        setCommentCount(parcel.readInt());
        setComment_count(parcel.readInt());
        // Booleans are stored as one byte, and only the value 1 reads back as true.
        this.main = (1 == parcel.readByte());
        this.is_main = parcel.readInt();
        setLink(parcel.readString());

        setUserId(parcel.readLong());
        setUserName(parcel.readString());
        setBlogTitle(parcel.readString());
        // The writer puts an extra element count before the array. That count sizes a new array,
        // which readStringArray then fills in place; this works because getAuthors returns this
        // very field.
        this.authors = new String[parcel.readInt()];
        parcel.readStringArray(getAuthors());
        // writeToParcel emits link twice, so this second read consumes the duplicate and keeps the
        // rating fields aligned. Its value overwrites the one read above.
        setLink(parcel.readString());

        setRateTotal(parcel.readInt());
        setRatePlus(parcel.readInt());
        setRateMinus(parcel.readInt());
        setCanVote(1 == parcel.readByte());

        setPostId(parcel.readString());
        setImage(parcel.readString());

        setGalleryId(parcel.readInt());
        setGalleryTitle(parcel.readString());
        setBlogId(parcel.readString());
        setBlogName(parcel.readString());
        setTimeFormat(parcel.readString());
        setForumName(parcel.readString());
    }

    /**
     * The primitive id is boxed on return. setId unboxes its argument, so passing null throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public CategoryData getCategory() {
        return category;
    }

    public void setCategory(CategoryData category) {
        this.category = category;
    }

    public long getPostedTime() {
        return postedTime;
    }

    public void setPostedTime(long postedTime) {
        this.postedTime = postedTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(getId());
        parcel.writeString(getTitle());
        parcel.writeString(getContent());
        parcel.writeString(getImageThumb());
        parcel.writeInt(getCategoryId());
        // Writes the nested category with flags 0, and the constructor reads it back using
        // CategoryData's class loader. A null category reads back as null.
        parcel.writeParcelable(getCategory(), 0);
        parcel.writeLong(getPostedTime());
        parcel.writeInt(getCommentCount());
        parcel.writeInt(getComment_count());
        parcel.writeByte(this.main ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.is_main);
        parcel.writeString(getLink());

        parcel.writeLong(getUserId());
        parcel.writeString(getUserName());
        parcel.writeString(getBlogTitle());
        parcel.writeInt(getAuthors().length);
        parcel.writeStringArray(getAuthors());
        parcel.writeString(getLink());
        parcel.writeInt(getRateTotal());
        parcel.writeInt(getRatePlus());
        parcel.writeInt(getRateMinus());
        parcel.writeByte(isCanVote() ? (byte) 1 : (byte) 0);
        parcel.writeString(getPostId());

        parcel.writeString(getImage());

        parcel.writeInt(getGalleryId());
        parcel.writeString(getGalleryTitle());
        parcel.writeString(getBlogId());
        parcel.writeString(getBlogName());
        parcel.writeString(getTimeFormat());
        parcel.writeString(getForumName());
    }

    /**
     * Lets Android rebuild ContentData objects and typed arrays from a parcel. newArray returns an
     * array of nulls for the framework to fill.
     */
    public static final Creator<ContentData> CREATOR = new Creator<ContentData>() {
        public ContentData createFromParcel(Parcel in) {
            return new ContentData(in);
        }

        public ContentData[] newArray(int size) {
            return new ContentData[size];
        }
    };

    public String getImageThumb() {
        return image_thumb;
    }

    public void setImageThumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Follows the same boxing rule as getId and setId: the long is boxed on return, and a null
     * passed to setUserId throws on unboxing.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns the internal array itself rather than a copy, so changing its elements changes this
     * object.
     */
    public String[] getAuthors() {
        return authors;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getRateTotal() {
        return rate_total;
    }

    public void setRateTotal(int rate_total) {
        this.rate_total = rate_total;
    }

    public int getRatePlus() {
        return rate_plus;
    }

    public void setRatePlus(int rate_plus) {
        this.rate_plus = rate_plus;
    }

    public int getRateMinus() {
        return rate_minus;
    }

    public void setRateMinus(int rate_minus) {
        this.rate_minus = rate_minus;
    }

    public boolean isCanVote() {
        return can_vote;
    }

    public void setCanVote(boolean can_vote) {
        this.can_vote = can_vote;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getGalleryId() {
        return gallery_id;
    }

    public void setGalleryId(int gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getGalleryTitle() {
        return gallery_title;
    }

    public void setGalleryTitle(String gallery_title) {
        this.gallery_title = gallery_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBlogId() {
        return blog_id;
    }

    public void setBlogId(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getBlogName() {
        return blog_name;
    }

    public void setBlogName(String blog_name) {
        this.blog_name = blog_name;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }


    /**
     * Neither constructor assigns image_top, so it is null unless Java deserialization restored a
     * value.
     */
    public String getImage_top() { return image_top; }
}
