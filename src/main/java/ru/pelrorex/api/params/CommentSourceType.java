package ru.pelrorex.api.params;

/**
 * The source_type sent with a posted comment.
 */
public enum CommentSourceType {
    /**
     * 2 is the number the API receives as source_type, not the ordinal.
     */
    ANDROID(2);

    public final long value;

    CommentSourceType(long value) {
        this.value = value;
    }
}
