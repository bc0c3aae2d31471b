package ru.pelrorex.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.Tournament;
import ru.pelrorex.api.model.tournament.TournamentInfo;
import ru.pelrorex.api.model.tournament.TournamentStat;
import ru.pelrorex.api.model.tournament.TournamentTable;

/**
 * Retrofit interface for tournament data; paths follow the scheme of {@link SportsApi}.
 */
public interface TournamentApi {

    /**
     * A tournament is asked for by its id or by its tag id; the null one is left out.
     */
    @GET("/stat/export/iphone/tournament_info.json")
    Call<TournamentInfo> getInfo(@Query("id") Long id, @Query("tag_id") Long tagId);

    /**
     * The seasons of the tournament, latest first; by id or by tag id as in getInfo.
     */
    @GET("/stat/export/iphone/tournament_seasons.json")
    Call<BaseSeason[]> getSeasons(@Query("id") Long id, @Query("tag_id") Long tagId);

    /**
     * By season id alone, unlike getInfo and getSeasons, which take an id or a tag id.
     */
    @GET("/stat/export/iphone/tournament_table.json")
    Call<TournamentTable> getTable(@Query("season_id") long seasonId);

    /**
     * The matches of a tournament season, in kick-off order.
     */
    @GET("/stat/export/iphone/tournament_calendar.json")
    Call<List<MatchDTO>> getCalendar(@Query("id") long tournamentId, @Query("season_id") long seasonId);

    /**
     * By the tournament's id, not its tag id, and an int season id.
     */
    @GET("/stat/export/iphone/tournament_stat.json")
    Call<TournamentStat> getStat(@Query("id") long tournamentId, @Query("season_id") int seasonId);

    /**
     * The tournaments of a category of the given types (Tournament.Type ids: -1 popular, 1 national,
     * 5 international); each id is sent as its own type[] parameter, and each tournament names its
     * type.
     */
    @GET("/stat/export/iphone/tournaments.json")
    Call<List<ru.pelrorex.domain.model.Tournament>> getTournaments(@Query("category_id") long categoryId,
                                                                   @Query("type[]") int[] types);

    /**
     * The tournaments of a category that the match centre lists its matches under.
     */
    @GET("/stat/export/iphone/center_tournaments.json")
    Call<List<Tournament>> getCenterTournaments(@Query("category_id") long categoryId);
}
