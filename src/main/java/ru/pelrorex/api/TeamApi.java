package ru.pelrorex.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.Season;
import ru.pelrorex.api.model.team.TeamInfo;
import ru.pelrorex.api.model.team.TeamLineUp;
import ru.pelrorex.api.model.team.TeamStat;

/**
 * Retrofit interface for team data; paths follow the scheme of {@link SportsApi}.
 */
public interface TeamApi {

    /**
     * Teams are addressed by tag id throughout.
     */
    @GET("/stat/export/iphone/team_info.json")
    Call<TeamInfo> getInfo(@Query("tag_id") long tagId);

    @GET("/stat/export/iphone/team_lineup.json")
    Call<TeamLineUp> getLineUp(@Query("tag_id") long tagId);

    /**
     * Calendar seasons come as BaseSeason, without the tournaments that the Season of
     * getStatSeasons carries.
     */
    @GET("/stat/export/iphone/team_calendar_seasons.json")
    Call<BaseSeason[]> getCalendarSeasons(@Query("tag_id") long tagId);

    /**
     * The team's matches of a season, in kick-off order.
     */
    @GET("/stat/export/iphone/team_calendar.json")
    Call<List<MatchDTO>> getCalendar(@Query("tag_id") long tagId, @Query("season_id") int seasonId);

    /**
     * The seasons the team has statistics for, each with its tournaments.
     */
    @GET("/stat/export/iphone/team_stat_seasons.json")
    Call<Season[]> getStatSeasons(@Query("tag_id") long tagId);

    /**
     * A null tournamentId leaves tournament_id out: the totals of every tournament of the season.
     */
    @GET("/stat/export/iphone/team_stat.json")
    Call<TeamStat> getStat(@Query("tag_id") long tagId, @Query("season_id") int seasonId,
                           @Query("tournament_id") Long tournamentId);
}
