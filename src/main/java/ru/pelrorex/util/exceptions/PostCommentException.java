package ru.pelrorex.util.exceptions;

/**
 * The server refused the comment; the message is the server's.
 */
public class PostCommentException extends Exception {

    /**
     * The server's text is kept as is and returned by getMessage.
     */
    public PostCommentException(String message) {
        super(message);
    }
}
