package ru.pelrorex.api;

import com.google.gson.Gson;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Match chat history and sending, read through the shared Retrofit; Gson handles the packets.
 */
public class ChatApi {

    private final Retrofit retrofit;
    private final Gson gson;

    @Inject
    public ChatApi(Retrofit retrofit, Gson gson) {
        this.retrofit = retrofit;
        this.gson = gson;
    }
}
