/*
 * DBFlow row model for one bookmarked document, with a plain getter and setter for each field. The
 * fields are package-private so BookmarkMeta_Table can read and fill them directly. The primary
 * key is the (id, type) pair, so two documents of different types may share an id.
 * BookmarksManager's isBookmarked and delete match on that pair, and getAll sorts by postedTime.
 */
package ru.pelrorex.bookmarks;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * What the bookmark list shows of a saved document; the document itself is the JSON file named
 * by fileName. One row per document id and type (a DocType name).
 */
public class BookmarkMeta extends BaseModel {

    long id;
    /**
     * Second half of the key. BookmarksManager compares it as an exact string, so saving and
     * querying must use the same spelling.
     */
    String type;
    String title;
    String contentType;
    /**
     * BookmarksManager.getAll orders by this column descending, so larger values come first.
     */
    long postedTime;
    long categoryId;
    String link;
    long postId;
    String imageTop;
    String fileName;
    String blogTitle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getPostedTime() {
        return postedTime;
    }

    public void setPostedTime(long postedTime) {
        this.postedTime = postedTime;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getImageTop() {
        return imageTop;
    }

    public void setImageTop(String imageTop) {
        this.imageTop = imageTop;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }
}
