/*
 * Talks to the push-notification service over OkHttp, with every URL built by buildUrl from a base
 * address and a Method. execute posts a serialized PushRequest as JSON and returns the raw
 * response text. getAllSubscriptions fetches the subscription list with a GET and parses it with
 * Gson. Both calls are synchronous and block the calling thread until the response arrives.
 */
package ru.pelrorex.api;

import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import ru.pelrorex.push.PushRequest;
import ru.pelrorex.push.PushRequestSerializer;
import ru.pelrorex.push.obj.Subscriptions;
import ru.pelrorex.util.Debug;

public class PushApi {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient httpClient;
    private final Gson gson;
    private final PushRequestSerializer serializer;

    /**
     * Produces "<base>/notifyapi/v1/<app id>/<app key>/<method name>/" with a trailing slash. For
     * example, base B with SUBSCRIBE gives "B/notifyapi/v1/.../subscribe/".
     */
    public static String buildUrl(final String urlTemplate, final Method method) {
        return String.format("%1$s/notifyapi/v1/%2$s/%3$s/%4$s/",
                urlTemplate, "com.tribuna.ua", "YOUR_PUSH_APP_KEY", method.name
        );
    }

    @Inject
    public PushApi(OkHttpClient httpClient, Gson gson, PushRequestSerializer serializer) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.serializer = serializer;
    }

    /**
     * Serializes params before the request is built and sends them as a POST body with a UTF-8
     * JSON content type. An IOException from the network propagates to the caller.
     */
    public String execute(String apiUrl, Method method, PushRequest params) throws IOException {
        String body = serializer.serialize(params);
        String url = buildUrl(apiUrl, method);

        Debug.i("requestBody: %s", body);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, body);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        return httpClient.newCall(request).execute().body().string();
    }

    public Subscriptions getAllSubscriptions(String apiUrl, String token) throws IOException {
        // The query string follows buildUrl's trailing slash, giving
        // ".../get_all_subscribes/?platform=GCM&token=<token>". The token is appended exactly as
        // given.
        final String url = buildUrl(apiUrl, Method.GET_ALL_SUBSCRIPTIONS)
                + "?platform=GCM&token=" + token;
        final Request request = new Request.Builder().url(url).build();
        final String response = httpClient.newCall(request).execute().body().string();
        return gson.fromJson(response, Subscriptions.class);
    }

    /**
     * Endpoint names used as the last URL segment. post records whether the endpoint takes a POST,
     * and it is false only for GET_ALL_SUBSCRIPTIONS.
     */
    public enum Method {
        SUBSCRIBE("subscribe", true),
        UNSUBSCRIBE("unsubscribe", true),
        UNSUBSCRIBE_ALL("unsubscribe_all", true),
        GET_ALL_SUBSCRIPTIONS("get_all_subscribes", false),
        GSETTINGS("gsettings", true);

        public final String name;
        public final boolean post;

        Method(String methodName, boolean post) {
            this.name = methodName;
            this.post = post;
        }
    }
}
