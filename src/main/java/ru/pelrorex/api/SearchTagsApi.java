package ru.pelrorex.api;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Tag search (teams, players, tournaments), read through the shared Retrofit.
 */
public class SearchTagsApi {

    private final Retrofit retrofit;

    @Inject
    public SearchTagsApi(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
