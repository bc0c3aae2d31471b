package ru.pelrorex.domain.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The player the user chose as best of a match, one per match.
 */
public class MvpVotes extends BaseModel {

    /**
     * The table's only key, so there is at most one stored vote per match.
     */
    long matchId;
    long playerId;

    /**
     * Used by MvpVotes_Table.newInstance before the fields are filled from a cursor.
     */
    MvpVotes() {
    }

    public MvpVotes(long matchId, long playerId) {
        this.matchId = matchId;
        this.playerId = playerId;
    }

    public long getPlayerId() {
        return playerId;
    }
}
