package ru.pelrorex.domain.model;

/**
 * The side that won an ended match; a draw has none (null).
 */
public enum Winner {
    HOME,
    GUEST
}
