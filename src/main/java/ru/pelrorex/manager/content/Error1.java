package ru.pelrorex.manager.content;

/**
 * Why a feed could not be loaded, as the list screens tell it to the user.
 */
public enum Error1 {
    NO_PERSONAL_FEED_AVAILABLE,
    NO_CONNECTION,
    UNKNOWN
}
