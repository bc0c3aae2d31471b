/*
 * Checks when PushManager.init registers for push again, judged by the token and version code in
 * PushPreferences and by the settings the local test server stores under a token. Each step
 * changes the preferences, calls init, and polls until the expected state appears, so the steps
 * must run in this order and share one manager and one preferences object.
 */
package ru.pelrorex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import ru.pelrorex.jobs.AppTestBase;
import ru.pelrorex.jobs.PushTest;

public class PushManagerTest extends AppTestBase {

    @Test
    public void registersAgainOnlyForAnotherVersionOrWithoutToken() throws Exception {
        PushTest.installPlayServices(app());
        PushManager manager = component().getPushManager();
        PushPreferences prefs = component().getPushPreferences();

        // registered by this version: the settings go out for the kept token
        prefs.setPushToken("kept");
        // 32 is the version code init writes after a new registration, as the next step shows, so
        // here init keeps the token and only sends settings.
        prefs.setVersionCode(32);
        manager.init();
        waitUntil(() -> settingsOf("kept").has("types"));
        assertTrue(settingsOf("kept").has("types"));
        assertEquals("kept", prefs.getPushToken());

        // registered by another version: a new registration replaces the token
        prefs.setVersionCode(31);
        manager.init();
        // The version code going back to 32 is the sign that the new registration has finished.
        waitUntil(() -> prefs.getVersionCode() == 32);
        String token = prefs.getPushToken();
        assertNotEquals("kept", token);

        // no token: registration again
        prefs.setPushToken("");
        manager.init();
        // The new registration returns the same token as the previous one, so seeing it again
        // shows init registered rather than leaving the token empty.
        waitUntil(() -> token.equals(prefs.getPushToken()));
        assertEquals(token, prefs.getPushToken());
    }

    /**
     * Reads back, through a plain OkHttp call to the test server, the settings object stored for a
     * token.
     */
    private JsonObject settingsOf(String token) {
        Request request = new Request.Builder()
                .url(server.url("/notifyapi/v1/com.tribuna.ua/YOUR_PUSH_APP_KEY/get_all_subscribes/?token=" + token)).build();
        try {
            return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string())
                    .getAsJsonObject().getAsJsonObject("settings");
        } catch (java.io.IOException e) {
            // Rethrown unchecked so settingsOf can be called inside the waitUntil lambda, which
            // cannot throw a checked exception.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
