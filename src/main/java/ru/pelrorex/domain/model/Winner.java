package ru.pelrorex.domain.model;

/**
 * The side that won an ended match; DRAW when neither did (the team calendar switches on it).
 */
public enum Winner {
    HOME,
    GUEST,
    /**
     * getWinner also returns this when no shoot-out decided a level score.
     */
    DRAW
}
