/*
 * Wraps one Retrofit-created Service whose methods describe the match endpoints. Each public
 * method builds its call and runs it synchronously through ApiHelper.execute, so it must be called
 * off the main thread and returns the parsed body. A non-successful HTTP status becomes a
 * NetworkException and a transport failure an IOException. Dates are passed as strings, which
 * formatDate produces in the form the endpoints take.
 */
package ru.pelrorex.api;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.pelrorex.api.model.Broadcast;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.MatchResult;
import ru.pelrorex.api.model.match.MatchArrangement;
import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.api.model.match.MatchStat;
import ru.pelrorex.api.model.match.MatchTeamsStat;
import ru.pelrorex.api.model.match.MvpPlayer;
import ru.pelrorex.api.model.match.TeamsMatches;
import ru.pelrorex.util.exceptions.NetworkException;

/**
 * Match data, read through the shared Retrofit.
 */
public class MatchApi {

    /**
     * Created once in the constructor; every public method goes through it.
     */
    private final Service service;

    @Inject
    public MatchApi(Retrofit retrofit) {
        // The Service paths start with a slash, so Retrofit resolves them against the host of the
        // injected instance's base URL.
        this.service = retrofit.create(Service.class);
    }

    /**
     * The day as the match endpoints take it, e.g. "31.12.2016".
     */
    public static String formatDate(Calendar date) {
        // A new SimpleDateFormat each call, as that class is not thread-safe; day and month are
        // zero-padded, so the ninth of March gives 09.03 followed by the four-digit year.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date.getTime());
    }

    /**
     * date is expected in formatDate's form and is sent unchanged as the date parameter.
     */
    public List<MatchDTO> getMatches(long tournamentId, String date) throws IOException, NetworkException {
        return ApiHelper.execute(service.getMatches(tournamentId, date));
    }

    /**
     * An empty array sends no parameters for its ids.
     */
    public List<MatchDTO> getFavoriteMatches(String date, long[] matchIds, long[] teamIds) throws IOException, NetworkException {
        return ApiHelper.execute(service.getFavoriteMatches(date, matchIds, teamIds));
    }

    public MatchOnlineDTO getMatchOnline(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getMatchOnline(matchId));
    }

    public MatchResult getVotes(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getVotes(matchId));
    }

    /**
     * vote is sent as a query parameter of a POST with no body.
     */
    public MatchResult vote(long matchId, int vote) throws IOException, NetworkException {
        return ApiHelper.execute(service.vote(matchId, vote));
    }

    public Broadcast getBroadcast(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getBroadcast(matchId));
    }

    public MatchArrangement getArrangement(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getArrangement(matchId));
    }

    /**
     * The line-ups come back as MatchStat, the body type of the match_lineup endpoint.
     */
    public MatchStat getLineUp(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getLineUp(matchId));
    }

    public MatchTeamsStat getTeamsStat(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getTeamsStat(matchId));
    }

    public TeamsMatches getTeamsMatches(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getTeamsMatches(matchId));
    }

    /**
     * Boxed Boolean, the body type of the Service call, which ApiHelper.execute returns unchanged.
     */
    public Boolean isMvpVotingAvailable(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.isMvpVotingAvailable(matchId));
    }

    public List<MvpPlayer> getMvpPlayers(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getMvpPlayers(matchId));
    }

    /**
     * Same MvpPlayer type as getMvpPlayers, but read from the rating endpoint.
     */
    public List<MvpPlayer> getMvpRating(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getMvpRating(matchId));
    }

    /**
     * Succeeds with null, since a Void body carries nothing; only the absence of an exception
     * tells that the vote was accepted.
     */
    public Void voteMvp(long matchId, long playerId) throws IOException, NetworkException {
        return ApiHelper.execute(service.voteMvp(matchId, playerId));
    }

    /**
     * Endpoint list read by Retrofit; every per-match endpoint takes the match as the id
     * parameter.
     */
    interface Service {

        /**
         * tournament_id and date together select the matches; date is taken as a plain string.
         */
        @GET("/stat/export/iphone/matches.json")
        Call<List<MatchDTO>> getMatches(@Query("tournament_id") long tournamentId, @Query("date") String date);

        /**
         * Each id is sent as its own match_id[] or team_id[] parameter.
         */
        @GET("/stat/export/iphone/favorite_matches.json")
        Call<List<MatchDTO>> getFavoriteMatches(@Query("date") String date,
                                                @Query("match_id[]") long[] matchIds,
                                                @Query("team_id[]") long[] teamIds);

        @GET("/stat/export/iphone/match_online.json")
        Call<MatchOnlineDTO> getMatchOnline(@Query("id") long matchId);

        @GET("/stat/export/iphone/match_votes.json")
        Call<MatchResult> getVotes(@Query("id") long matchId);

        /**
         * vote: 1 home win, 2 draw, 3 guest win; the answer holds the counts after the vote.
         */
        @POST("/stat/export/iphone/match_vote.json")
        Call<MatchResult> vote(@Query("id") long matchId, @Query("vote") int vote);

        @GET("/stat/export/iphone/match_broadcast.json")
        Call<Broadcast> getBroadcast(@Query("id") long matchId);

        @GET("/stat/export/iphone/match_arrangement.json")
        Call<MatchArrangement> getArrangement(@Query("id") long matchId);

        @GET("/stat/export/iphone/match_lineup.json")
        Call<MatchStat> getLineUp(@Query("id") long matchId);

        @GET("/stat/export/iphone/match_teams_stat.json")
        Call<MatchTeamsStat> getTeamsStat(@Query("id") long matchId);

        @GET("/stat/export/iphone/teams_matches.json")
        Call<TeamsMatches> getTeamsMatches(@Query("id") long matchId);

        @GET("/stat/export/iphone/mvp_available.json")
        Call<Boolean> isMvpVotingAvailable(@Query("id") long matchId);

        @GET("/stat/export/iphone/mvp_players.json")
        Call<List<MvpPlayer>> getMvpPlayers(@Query("id") long matchId);

        /**
         * The players that got votes, each with its count.
         */
        @GET("/stat/export/iphone/mvp_rating.json")
        Call<List<MvpPlayer>> getMvpRating(@Query("id") long matchId);

        /**
         * Both ids go in the query string; the POST carries no body.
         */
        @POST("/stat/export/iphone/mvp_vote.json")
        Call<Void> voteMvp(@Query("id") long matchId, @Query("player_id") long playerId);
    }
}
