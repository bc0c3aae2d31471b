package ru.pelrorex.api.model.comments;

/**
 * The comment as the site stored it after posting.
 */
public class PostedComment {

    private long id;
    /**
     * Named as in Comment, so the same JSON key fills both.
     */
    private long postedTime;
    private String userName;

    public long getId() {
        return id;
    }

    public long getPostedTime() {
        return postedTime;
    }

    public String getUserName() {
        return userName;
    }
}
