/*
 * Runs the tag search endpoint synchronously through ApiHelper.execute, so callers must be off the
 * main thread; a non-successful status becomes a NetworkException.
 */
package ru.pelrorex.api;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.pelrorex.api.model.SearchTagResult;
import ru.pelrorex.util.exceptions.NetworkException;

/**
 * Tag search (teams, players, tournaments), read through the shared Retrofit.
 */
public class SearchTagsApi {

    /**
     * Created once and reused by every search.
     */
    private final Service service;

    @Inject
    public SearchTagsApi(Retrofit retrofit) {
        // The absolute path is resolved against the injected Retrofit's base URL.
        this.service = retrofit.create(Service.class);
    }

    /**
     * type is a favourite type: 2 team, 3 tournament, 4 player.
     */
    public List<SearchTagResult> search(int type, long categoryId, String query) throws IOException, NetworkException {
        return ApiHelper.execute(service.search(type, categoryId, query));
    }

    interface Service {
        /**
         * Retrofit URL-encodes query and leaves out any parameter whose value is null.
         */
        @GET("/stat/export/iphone/search_tags.json")
        Call<List<SearchTagResult>> search(@Query("type") int type,
                                           @Query("category_id") long categoryId,
                                           @Query("query") String query);
    }
}
