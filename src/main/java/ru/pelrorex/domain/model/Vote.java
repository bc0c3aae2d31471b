package ru.pelrorex.domain.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The user's prediction for a match (the vote value sent to the server), one per match.
 */
public class Vote extends BaseModel {

    /**
     * Primary key of the votes table, so a match keeps one vote.
     */
    long matchId;
    int vote;

    Vote() {
    }

    public Vote(long matchId, int vote) {
        this.matchId = matchId;
        this.vote = vote;
    }

    public int getVote() {
        return vote;
    }
}
