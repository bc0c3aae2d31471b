package ru.pelrorex.api;

import retrofit2.Call;
import retrofit2.http.GET;

import ru.pelrorex.api.model.PopularItems;

/**
 * Retrofit interface for popular teams, players and tournaments; paths follow the scheme of {@link SportsApi}.
 */
public interface PopularItemsApi {

    /**
     * Takes no parameters, so every call asks for the same resource.
     */
    @GET("/stat/export/iphone/popular_items.json")
    Call<PopularItems> getPopularItems();
}
