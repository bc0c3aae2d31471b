package ru.pelrorex.api.model.comments;

/**
 * The answer to posting a comment: status "success" with the comment, or a message.
 */
public class PostedCommentsWrapper {

    /**
     * Compare with "success" before reading data; otherwise show message.
     */
    private String status;
    private String message;
    private PostedComment data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PostedComment getData() {
        return data;
    }
}
