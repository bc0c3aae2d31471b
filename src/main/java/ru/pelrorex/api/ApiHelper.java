package ru.pelrorex.api;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import ru.pelrorex.util.exceptions.NetworkException;

/**
 * Runs Retrofit calls synchronously, for tasks that already run off the main thread.
 */
public class ApiHelper {

    /**
     * Returns the body of a successful response; any other status ends in a NetworkException.
     */
    public static <T> T execute(Call<T> call) throws IOException, NetworkException {
        // Blocks the calling thread; a Retrofit Call can be executed only once.
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new NetworkException("Server sent status code " + response.code()
                    + " for " + call.request().url());
        }
        // Null for Call<Void> and for 204 or 205 responses.
        return response.body();
    }
}
