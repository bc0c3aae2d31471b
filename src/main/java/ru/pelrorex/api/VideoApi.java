package ru.pelrorex.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.pelrorex.api.model.video.Video;

/**
 * Retrofit interface for match videos; paths follow the scheme of {@link SportsApi}.
 */
public interface VideoApi {

    @GET("/stat/export/iphone/match_videos.json")
    Call<List<Video>> getMatchVideos(@Query("id") long matchId);

    /**
     * The video id goes in the query string; there is no body to read in the Void reply.
     */
    @POST("/stat/export/iphone/video_like.json")
    Call<Void> like(@Query("id") long videoId);
}
