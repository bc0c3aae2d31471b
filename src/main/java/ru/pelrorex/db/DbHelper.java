package ru.pelrorex.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import ru.pelrorex.domain.model.MvpVotes;
import ru.pelrorex.domain.model.MvpVotes_Table;
import ru.pelrorex.domain.model.VideoLike;
import ru.pelrorex.domain.model.VideoLike_Table;
import ru.pelrorex.domain.model.Vote;
import ru.pelrorex.domain.model.Vote_Table;

/**
 * The user's own votes kept on the device: match predictions, best-player choices and video likes.
 */
public class DbHelper {

    /**
     * Null when the user has not voted for this match.
     */
    public static Vote getVote(long matchId) {
        // querySingle gives null when no row has this match id.
        return SQLite.select().from(Vote.class).where(Vote_Table.matchId.eq(matchId)).querySingle();
    }

    public static void saveVote(long matchId, int vote) {
        new Vote(matchId, vote).save();
    }

    /**
     * Null when the user has not chosen a best player for this match.
     */
    public static MvpVotes getMvpVote(long matchId) {
        return SQLite.select().from(MvpVotes.class).where(MvpVotes_Table.matchId.eq(matchId)).querySingle();
    }

    public static void saveMvpVote(long matchId, long playerId) {
        new MvpVotes(matchId, playerId).save();
    }

    public static boolean isVideoLiked(long videoId) {
        // Liked means at least one row exists for the video id.
        return SQLite.select().from(VideoLike.class).where(VideoLike_Table.videoId.eq(videoId)).count() > 0;
    }

    public static void saveVideoLike(long videoId) {
        // A like is stored only here, on the device.
        new VideoLike(videoId).save();
    }
}
