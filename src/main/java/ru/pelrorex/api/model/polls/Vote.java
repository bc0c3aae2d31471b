package ru.pelrorex.api.model.polls;

/**
 * The answer to a vote in a poll.
 */
public class Vote {

    private boolean success;
    /**
     * Stays null unless the response sends an error.
     */
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
