package ru.pelrorex.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.pelrorex.api.model.ShortPlayerInfo;

/**
 * Retrofit interface for player data; paths follow the scheme of {@link SportsApi}.
 */
public interface PlayerApi {

    @GET("/stat/export/iphone/player_short_info.json")
    Call<ShortPlayerInfo> getShortInfo(@Query("tag_id") long tagId);
}
