/*
 * Receives a vote as the poll's id and the chosen variant's id.
 */
package ru.pelrorex.util.callbacks;

public interface VoteCallback {

    void handle(long pollId, long variantId);
}
