/*
 * Holds a video of a match for display; every field is set through a setter and stays 0, null or
 * false until then. The like count and the user's like are separate fields, so a change to one
 * does not update the other, and code that toggles a like must update both.
 */
package ru.pelrorex.domain.model;

/**
 * A video of a match, with its like count and whether the user has liked it.
 */
public class MatchVideo {

    private long id;
    private String title;
    private String info;
    private String thumbnailUrl;
    private String url;
    /**
     * The total of likes, kept apart from liked.
     */
    private int likesCount;
    private boolean liked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
