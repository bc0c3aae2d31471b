package ru.pelrorex.api;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Match data, read through the shared Retrofit.
 */
public class MatchApi {

    private final Retrofit retrofit;

    @Inject
    public MatchApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
