/*
 * Checks the push flow end to end against the sample server's push API: a launch that registers
 * the token with settings and followed teams, PushService turning received message intents into
 * notifications and stored PushMessage rows, news and tag pushes opened through AppLinkActivity,
 * and RefreshTokenService swapping tokens. receive() hands PushService an intent shaped like a GCM
 * delivery. pushState() and post() call the push API directly with OkHttp, apart from the app, so
 * the tests see what the server holds per token. installPlayServices makes the package manager
 * report Play services and the Play Store, signed and at the library's version, before the launch
 * test starts the splash screen.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.push.PushMessage;
import ru.pelrorex.push.PushMessage_Table;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.push.PushService;
import ru.pelrorex.push.RefreshTokenService;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.SplashActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.fragments.TagFeedFragment;

/** Push registration and sync, a push shown and dismissed, token refresh. */
public class PushTest extends AppTestBase {

    /**
     * Base path of the push API; pushState and post append the method name to it.
     */
    private static final String PUSH_API = "/notifyapi/v1/com.tribuna.ua/YOUR_PUSH_APP_KEY/";

    @Test
    public void launchRegistersTheTokenWithSettingsAndFollowedTeams() throws Exception {
        // Must run before the splash screen starts, which checks Play services before registering.
        installPlayServices(app());
        // The last argument, 111, is what the server's teams list for the token then holds.
        new FavoritesManager().add(FavoriteFactory.newInstance(2, Categories.FOOTBALL.id, 11, "Kyiv Lions", null, 111));
        Robolectric.buildActivity(SplashActivity.class).setup();
        PushPreferences prefs = component().getPushPreferences();
        // Registration runs in the background; waiting for both the token and a non-empty teams
        // list avoids reading a partly written state.
        waitUntil(() -> prefs.getPushToken() != null && pushState(prefs.getPushToken()).getAsJsonArray("teams").size() > 0);

        JsonObject state = pushState(prefs.getPushToken());
        assertEquals("[111]", state.getAsJsonArray("teams").toString());
        assertEquals("ru", state.getAsJsonObject("settings").get("language").getAsString());
        assertTrue(state.getAsJsonObject("settings").getAsJsonObject("types").get("breaking_news").getAsBoolean());
        // The stored version code records which app version registered the token.
        assertEquals(32, prefs.getVersionCode());
    }

    @Test
    public void matchPushesAreShownMergedAndForgottenWhenDismissed() throws Exception {
        // A match push is shown under its event id, here 1001.
        receive("match", "1001", "Goal! Kyiv Lions 1:0");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification first = shadowOf(manager).getNotification(1001);
        assertEquals("Match", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Goal! Kyiv Lions 1:0", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        receive("match", "1001", "Yellow card");
        // An unknown type must show nothing, which the single notification counted below confirms.
        receive("poll", "5", "Not a kind the app knows");
        Notification merged = shadowOf(manager).getNotification(1001);
        assertEquals(1, shadowOf(manager).size());
        // The inbox lines are newest first; number 2 counts both messages.
        assertArrayEquals(new String[]{"Yellow card", "Goal! Kyiv Lions 1:0"}, lines(merged));
        assertEquals(2, merged.number);
        // The stored row keeps the merged text, newest line first, joined by a line break.
        assertEquals("Yellow card\nGoal! Kyiv Lions 1:0", row(1001).getText());

        // Sending the delete intent and idling the main looper runs the dismissal handling, which
        // drops the stored row.
        merged.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(row(1001));
    }

    @Test
    public void newsAndTagPushesShowBreakingNewsThatOpensTheirScreens() throws Exception {
        // News id 1 and tag 111 each get their own notification under their event id.
        receive("news", "1", "Kyiv Lions beat Lviv Rams 2:1");
        receive("tag", "111", "Kyiv Lions sign a striker");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification news = shadowOf(manager).getNotification(1);
        assertEquals("Breaking news", news.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Kyiv Lions beat Lviv Rams 2:1", news.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The content intent's saved intent is replayed into AppLinkActivity, which forwards a
        // news push to ContentActivity.
        Activity link = Robolectric.buildActivity(AppLinkActivity.class, shadowOf(news.contentIntent).getSavedIntent()).setup().get();
        Intent content = shadowOf(link).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(1, content.getLongExtra("extra_id", -1));
        // The document type travels as a serializable extra, so the enum value itself is compared.
        assertEquals(DocType.NEWS, content.getSerializableExtra("extra_doc_type"));

        Notification tag = shadowOf(manager).getNotification(111);
        AppLinkActivity feed = Robolectric.buildActivity(AppLinkActivity.class, shadowOf(tag.contentIntent).getSavedIntent()).setup().get();
        // A tag push opens a feed inside AppLinkActivity itself, so that screen stays open holding
        // a TagFeedFragment.
        assertFalse(feed.isFinishing());
        assertTrue(feed.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TagFeedFragment);
    }

    @Test
    public void tokenRefreshRegistersAgainAndDropsTheOldToken() throws Exception {
        PushPreferences prefs = component().getPushPreferences();
        // Starts from a token already registered at version 32 with team 111 and event 1001 on the
        // server.
        prefs.setPushToken("old-token");
        prefs.setVersionCode(32);
        post("subscribe/", "{\"token\":\"old-token\",\"team_ids\":[111],\"events\":[1001]}");

        // The InstanceID action is what the system sends on a token refresh; startCommand(0, 1)
        // passes flags 0 and start id 1.
        Robolectric.buildService(RefreshTokenService.class, new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        // Waits until the stored token has changed and the server holds settings for the new one.
        waitUntil(() -> !"old-token".equals(prefs.getPushToken()) && pushState(prefs.getPushToken()).getAsJsonObject("settings").has("types"));

        assertNotEquals("old-token", prefs.getPushToken());
        assertTrue(pushState(prefs.getPushToken()).getAsJsonObject("settings").has("types"));
        // The old token still answers but with empty teams and events, so its subscriptions were
        // dropped.
        JsonObject old = pushState("old-token");
        assertEquals(0, old.getAsJsonArray("teams").size());
        assertEquals(0, old.getAsJsonArray("events").size());
    }

    private static void receive(String type, String eventId, String text) {
        // The GCM receive action; PushService reads type, event_id and message from the extras.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "YOUR_GCM_SENDER_ID")
                .putExtra("type", type).putExtra("event_id", eventId).putExtra("message", text);
        Robolectric.buildService(PushService.class, message).create().startCommand(0, 1);
    }

    private static String[] lines(Notification notification) {
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        String[] out = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            out[i] = lines[i].toString();
        }
        return out;
    }

    private static PushMessage row(long id) {
        // querySingle returns null when no row has the id, which the dismissal check relies on.
        return SQLite.select().from(PushMessage.class).where(PushMessage_Table.id.eq(id)).querySingle();
    }

    /**
     * Installs Play services and the Play Store as Google signs them: with the certificate the Play services
     * library checks them against (in its own classes), and its version.
     */
    public static void installPlayServices(Context context) throws Exception {
        // Reads the first entry of a static array field in a Play services library class and takes
        // its bytes as the signing certificate the library expects.
        Field known = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
        known.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(Array.get(known.get(null), 0)));
        // Both packages get the library's own version code, that certificate and an enabled
        // application info, so availability checks pass.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    /** What the push server keeps for a token: teams, events, settings. */
    private JsonObject pushState(String token) {
        // Queries all subscriptions for the token on platform GCM; the token goes into the query
        // as given.
        return call(new Request.Builder().url(server.url(PUSH_API + "get_all_subscribes/?platform=GCM&token=" + token)).build());
    }

    private void post(String method, String json) {
        call(new Request.Builder().url(server.url(PUSH_API + method))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build());
    }

    /**
     * Runs the request synchronously and parses the body as a JSON object; an IOException is
     * wrapped unchecked so callers inside wait lambdas need no try block.
     */
    private static JsonObject call(Request request) {
        try {
            return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
