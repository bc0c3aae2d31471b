package ru.pelrorex.api.model.comments;

/**
 * A comment of a document; a reply carries the comment it answers.
 */
public class Comment {

    private long id;
    private String content;
    private long postedTime;
    private int rateTotal;
    private String userName;
    private String userAvatar;
    private int userBalls;
    /**
     * A full Comment, so replies nest; code walking this chain stops at the first null parent.
     */
    private Comment parentComment;

    public long getId() {
        return id;
    }

    /**
     * HTML-escaped text.
     */
    public String getContent() {
        return content;
    }

    public long getPostedTime() {
        return postedTime;
    }

    public int getRateTotal() {
        return rateTotal;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * An absolute URL or a path on the site.
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserBalls() {
        return userBalls;
    }

    /**
     * Null for a comment that answers none.
     */
    public Comment getParentComment() {
        return parentComment;
    }
}
