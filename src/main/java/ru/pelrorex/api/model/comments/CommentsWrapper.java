package ru.pelrorex.api.model.comments;

import java.util.List;

/**
 * One page of a document's comments.
 */
public class CommentsWrapper {

    /**
     * The answer is an object with a "comments" key, not a bare array.
     */
    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }
}
