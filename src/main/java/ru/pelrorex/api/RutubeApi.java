package ru.pelrorex.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

import ru.pelrorex.util.IOUtils;

/**
 * Reads the video service's public JSON (no Retrofit) to find a video's thumbnail.
 */
public class RutubeApi {

    /**
     * The service's address; the system property "rutube.host" replaces it (a test server).
     */
    private static final String HOST = System.getProperty("rutube.host", "https://rutube.ru");

    private final Gson gson;

    @Inject
    public RutubeApi(Gson gson) {
        this.gson = gson;
    }

    /**
     * The thumbnail of the video with the given id, null when its description has none; a failed
     * request throws.
     */
    public String getThumbnailUrl(String videoId) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HOST + "/api/video/" + videoId + "/?format=json").openConnection();
        try {
            // getResponseCode sends the request; the second call returns the stored code without a
            // new request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Video service sent status code " + connection.getResponseCode() + " for " + videoId);
            }
            InputStream in = connection.getInputStream();
            JsonElement thumbnail = gson.fromJson(IOUtils.readString(in), JsonObject.class).get("thumbnail_url");
            // A missing or JSON null thumbnail_url gives null; any other primitive is read as
            // text.
            return thumbnail == null || thumbnail.isJsonNull() ? null : thumbnail.getAsString();
        } finally {
            // Runs on every path, including the thrown status error.
            connection.disconnect();
        }
    }
}
