/*
 * Checks what an app start does: the dependency graph and SDKs are up, the facts table starts
 * empty, and push defaults are written while a user's earlier choices survive a second
 * initDefaults. The splash tests follow SplashActivity as it caches categories and starts
 * MainActivity. They also cover a retry after a failed load, with the staging.url system property
 * pointed back at the server. Further cases are the upgrade steps keyed by app_version_code, which
 * run once per version, and facts fetched at start that a screen with no content then shows.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tribuna.ua.R;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.HttpCookie;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.pelrorex.api.internal.PersistentCookieStore;
import ru.pelrorex.api.model.Fact;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.di.modules.ApiModule;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.PickMvpActivity;
import ru.pelrorex.ui.activities.SplashActivity;
import ru.pelrorex.user.AppPreferences;

public class StartTest extends AppTestBase {
    @Test
    public void appStartBuildsTheGraphAndSetsPushDefaultsKeepingChoices() {
        assertNotNull(component());
        assertTrue(FacebookSdk.isInitialized());
        // Facts appear only once a splash has fetched them, as the last test shows, so a bare
        // start leaves the table empty.
        assertTrue(SQLite.select().from(Fact.class).queryList().isEmpty());
        PushPreferences push = component().getPushPreferences();
        // The expected defaults: goal and hockey-break pushes on, video pushes off, breaking news
        // on.
        assertTrue(push.get("match_goal"));
        assertTrue(push.get("hockey_match_break"));
        assertFalse(push.get("match_video"));
        assertTrue(push.areBreakingNewsEnabled());

        // the next start keeps what the user chose, except the reply pushes
        push.set("match_goal", false);
        push.set("comment_reply", true);
        // A second call models the next start: the user's false for match_goal stays, while
        // comment_reply goes back to false despite having been set true.
        push.initDefaults();
        assertFalse(push.get("match_goal"));
        assertFalse(push.get("comment_reply"));
    }

    @Test
    public void launcherCachesCategoriesAndOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued so getNextStartedActivity can take and check it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The names are read through new CategoriesManager instances, so the splash must have
        // stored them; 208 is football and 209 is hockey.
        assertEquals("Football", new CategoriesManager().byId(208).getName());
        assertEquals("Hockey", new CategoriesManager().byId(209).getName());
    }

    @Test
    public void launcherOffersRetryWhenCategoriesFail() throws Exception {
        // Port 1 on loopback, where nothing is expected to listen, makes the category load fail;
        // the property is changed again before the retry, which is expected to use the new value.
        System.setProperty("staging.url", "http://127.0.0.1:1/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView message = (TextView) splash.findViewById(R.id.message);
        waitUntil(() -> message.isShown());
        assertEquals("Something went wrong\nTry again later", message.getText().toString());
        // A failed load must not leave the splash.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        System.setProperty("staging.url", server.url("/").toString());
        splash.findViewById(R.id.action).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartOfAVersionRunsTheUpdateStepsOnce() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        SharedPreferences session = app().getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences auth = app().getSharedPreferences("auth", Context.MODE_PRIVATE);
        // Version code 0 marks a start after an upgrade; vip_account and rating_asked are set so
        // the test can see the update steps clear them.
        prefs.edit().putInt("app_version_code", 0).putBoolean("vip_account", true).commit();
        session.edit().putInt("session_count", 7).putBoolean("rating_asked", true).commit();
        // the session of the old version, a live one on the site
        Response signIn = new OkHttpClient().newCall(new Request.Builder().url(server.url("/ajax/user/authorization.html"
                + "?login=fan@example.org&password=secret1")).post(RequestBody.create(null, "")).build()).execute();
        // A real sign-in gives a session id the server accepts, read from the first cookie in the
        // Set-Cookie header.
        String sid = HttpCookie.parse(signIn.header("Set-Cookie")).get(0).getValue();
        // The session is stored under auth_sid and auth_user_name, and the update is expected to
        // carry the user name over to user_login.
        auth.edit().putString("auth_sid", sid).putString("auth_user_name", "Olena").commit();
        File dir = new File(app().getFilesDir(), "bookmarks");
        // mkdirs must create the directory itself, so a bookmarks folder left from another run
        // fails the test here.
        assertTrue(dir.mkdirs());
        try (Writer writer = new FileWriter(new File(dir, "bookmark_news_1"))) {
            writer.write("{\"id\":1,\"title\":\"Kyiv Lions beat Lviv Rams 2:1\",\"categoryId\":208}");
        }

        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for both the new version code and the next activity, since either may come first.
        waitUntil(() -> prefs.getInt("app_version_code", -1) == 1 && shadowOf(first.get()).peekNextStartedActivity() != null);
        assertEquals(1, prefs.getInt("app_version_code", -1));
        assertFalse(prefs.getBoolean("vip_account", true));
        assertFalse(session.contains("rating_asked"));
        // The session count of 7 is expected to fall to 0 or 1.
        assertTrue(session.getInt("session_count", 0) <= 1);
        assertEquals("Olena", auth.getString("user_login", null));
        // the next API call carries it
        ApiModule api = new ApiModule();
        // A client built the way the app's module builds it, with cookies from
        // PersistentCookieStore, shows whether the migrated session reaches the server.
        OkHttpClient client = api.provideClient(api.provideCookieManager(new PersistentCookieStore(app())), new AppPreferences(app()));
        String user = client.newCall(new Request.Builder().url(ApiModule.BASE_URL + "/stat/export/android/user_info.json")
                .build()).execute().body().string();
        assertTrue(user, user.contains("\"name\":\"Fan\""));
        // The bookmark file written above must be readable through BookmarksManager.
        assertEquals("Kyiv Lions beat Lviv Rams 2:1", new BookmarksManager().getAll().get(0).getTitle());

        // the next start of the same version runs no step
        shadowOf(first.get()).getNextStartedActivity();
        // The first splash is torn down after its started intent is taken, so the second start is
        // checked on its own.
        first.pause().stop().destroy();
        // vip_account is set true again as a marker: a repeat of the update steps would clear it,
        // and the final check expects it kept.
        prefs.edit().putBoolean("vip_account", true).commit();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(prefs.getBoolean("vip_account", false));
    }

    @Test
    public void factsFetchedAtStartFillAnEmptyScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is expected to store exactly three facts.
        waitUntil(() -> SQLite.select().from(Fact.class).queryList().size() == 3);
        PickMvpActivity mvp = Robolectric.buildActivity(PickMvpActivity.class,
                PickMvpActivity.newIntent(splash, 1006, 208)).setup().get();
        waitUntil(() -> mvp.findViewById(R.id.stub_view_fact) != null);
        TextView fact = (TextView) mvp.findViewById(R.id.stub_view_fact);
        assertTrue(fact.isShown());
        // Which fact is shown is not fixed, so any of the three passes; the message shows the text
        // actually found.
        assertTrue(fact.getText().toString(), Arrays.asList("The first league match was played in 1992.",
                "A hockey puck weighs about 170 grams.", "The fastest goal of the league came after 9 seconds.")
                .contains(fact.getText().toString()));
    }
}
