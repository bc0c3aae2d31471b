package ru.pelrorex.api.model;

/**
 * The answer to rating a document or a comment: the new rate, or an error to show.
 */
public class Rate {

    /**
     * An int, so an answer without it reads as 0, never null.
     */
    private int rateAfter;
    private String error;

    public int getRateAfter() {
        return rateAfter;
    }

    public String getError() {
        return error;
    }
}
