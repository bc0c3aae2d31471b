package ru.pelrorex.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import ru.pelrorex.api.model.Fact;

/**
 * Retrofit interface for facts; paths follow the scheme of {@link SportsApi}.
 */
public interface FactApi {

    /**
     * The leading slash makes this path replace any path in the base URL, keeping only its host.
     */
    @GET("/stat/export/iphone/facts.json")
    Call<List<Fact>> getFacts();
}
