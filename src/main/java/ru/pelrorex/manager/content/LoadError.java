package ru.pelrorex.manager.content;

/**
 * Why a feed could not be loaded, as the list screens tell it to the user.
 */
public enum LoadError {
    /**
     * Sent only when the first page of a personal feed adds no items.
     */
    NO_PERSONAL_FEED_AVAILABLE,
    NO_CONNECTION,
    UNKNOWN
}
