package ru.pelrorex.api.model.polls;

/**
 * The user's choice in a poll.
 */
public class PollStatus {

    /**
     * The int default 0 matches "not voted", so an absent key also reads as no vote.
     */
    private long variantId;

    /**
     * 0 when the user has not voted.
     */
    public long getVariantId() {
        return variantId;
    }
}
