package ru.pelrorex.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ru.pelrorex.api.model.chat.ChatPacket;
import ru.pelrorex.util.exceptions.NetworkException;

/**
 * Match chat history and sending, read through the shared Retrofit; Gson handles the packets.
 */
public class ChatApi {

    /**
     * The charset is part of the content type, so the body is encoded as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Service service;
    private final Gson gson;

    @Inject
    public ChatApi(Retrofit retrofit, Gson gson) {
        this.service = retrofit.create(Service.class);
        this.gson = gson;
    }

    /**
     * The messages of the match's chat, oldest first.
     */
    public List<ChatPacket.Message> getMessages(long matchId) throws IOException, NetworkException {
        return ApiHelper.execute(service.getMessages(matchId));
    }

    /**
     * Posts a message as the signed-in user (the session cookie); the answer is the stored message.
     */
    public ChatPacket.Message send(long matchId, String text) throws IOException, NetworkException {
        // A JsonObject tree goes out as written: its keys are not touched by the field naming
        // policy.
        JsonObject packet = new JsonObject();
        packet.addProperty("match_id", matchId);
        packet.addProperty("text", text);
        // A non-2xx status throws NetworkException here, as in getMessages.
        return ApiHelper.execute(service.send(RequestBody.create(JSON, gson.toJson(packet))));
    }

    interface Service {

        @GET("/stat/export/iphone/chat_messages.json")
        Call<List<ChatPacket.Message>> getMessages(@Query("match_id") long matchId);

        @POST("/stat/export/iphone/chat_message_add.json")
        Call<ChatPacket.Message> send(@Body RequestBody packet);
    }
}
