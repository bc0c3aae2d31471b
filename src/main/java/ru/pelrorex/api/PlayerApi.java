package ru.pelrorex.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.pelrorex.api.model.Season;
import ru.pelrorex.api.model.ShortPlayerInfo;
import ru.pelrorex.api.model.player.PlayerCareer;
import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.api.model.player.PlayerStat;

/**
 * Retrofit interface for player data; paths follow the scheme of {@link SportsApi}.
 */
public interface PlayerApi {

    /**
     * Every call addresses the player by tag id; the returned Call does nothing until executed,
     * e.g. by ApiHelper.execute.
     */
    @GET("/stat/export/iphone/player_short_info.json")
    Call<ShortPlayerInfo> getShortInfo(@Query("tag_id") long tagId);

    @GET("/stat/export/iphone/player_info.json")
    Call<PlayerInfo> getInfo(@Query("tag_id") long tagId);

    /**
     * The seasons the player has statistics for, each with its tournaments.
     */
    @GET("/stat/export/iphone/player_stat_seasons.json")
    Call<Season[]> getStatSeasons(@Query("tag_id") long tagId);

    /**
     * A null tournamentId leaves tournament_id out: the matches of every tournament of the season.
     */
    @GET("/stat/export/iphone/player_stat.json")
    Call<PlayerStat> getStat(@Query("tag_id") long tagId, @Query("season_id") int seasonId,
                             @Query("tournament_id") Long tournamentId);

    @GET("/stat/export/iphone/player_career.json")
    Call<PlayerCareer> getCareer(@Query("tag_id") long tagId);
}
