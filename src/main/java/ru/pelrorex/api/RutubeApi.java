package ru.pelrorex.api;

import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * Reads the video service's public JSON (no Retrofit) to find a video's thumbnail.
 */
public class RutubeApi {

    private final Gson gson;

    @Inject
    public RutubeApi(Gson gson) {
        this.gson = gson;
    }
}
