/*
 * Records what the app hands to Google Analytics and Yandex Metrica while the rest of both
 * libraries runs unchanged. Two Robolectric shadows replace Tracker.send and
 * YandexMetrica.reportEvent, and each appends its data to a static list. @Before empties both
 * lists, so each test sees only its own traffic. Tests trigger a locale change, open screens, sign
 * in, and open the news list with and without the no-ads purchase, then compare the recorded hits
 * as "key=value" text. MoPub's adapter type shows whether ad rows are used.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.tribuna.ua.R;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import ru.pelrorex.AppObjects;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.ui.activities.AboutAppActivity;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.drawer.Sidebar;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.user.TextSizeKind;

/**
 * What Google Analytics and Yandex Metrica receive is read where the app hands it to them (their Tracker.send and
 * YandexMetrica.reportEvent); everything else of both runs as is.
 */
@Config(shadows = {AnalyticsAdsTest.GaHits.class, AnalyticsAdsTest.MetricaEvents.class})
public class AnalyticsAdsTest extends AppTestBase {
    @Implements(Tracker.class)
    public static class GaHits {
        static final List<Map<String, String>> HITS = new ArrayList<>();
        /**
         * Robolectric injects the Tracker whose send is being replaced. Fields set on the tracker
         * itself, not in the hit, are read from it.
         */
        @RealObject Tracker tracker;

        @Implementation
        public void send(Map<String, String> params) {
            // The parameters are copied so the hit is kept as it was at send time.
            Map<String, String> hit = new TreeMap<>(params);
            // The tracker id and current screen name are set on the tracker, not in the hit, so
            // they are added here. Two trackers send each hit, and &tid tells them apart in the
            // expected lists.
            hit.put("&tid", tracker.get("&tid"));
            hit.put("&cd", tracker.get("&cd"));
            HITS.add(hit);
        }
    }

    @Implements(YandexMetrica.class)
    public static class MetricaEvents {
        static final List<String> EVENTS = new ArrayList<>();

        @Implementation
        public static void reportEvent(String event, Map<String, Object> attributes) {
            // Wrapping the attributes in a TreeMap sorts their keys. That gives a fixed text such
            // as "login {screen=settings/profile, value=mail}".
            EVENTS.add(event + " " + new TreeMap<>(attributes));
        }
    }

    @Before
    public void clearHits() {
        GaHits.HITS.clear();
        MetricaEvents.EVENTS.clear();
    }

    // Each hit becomes one line of the requested keys in the order given. A key the hit lacks
    // prints as "key=null", which the expected lines use on purpose, as in "&cd1=null".
    private static List<String> gaHits(String... keys) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> hit : GaHits.HITS) {
            StringBuilder line = new StringBuilder();
            for (String key : keys) line.append(key).append('=').append(hit.get(key)).append(' ');
            out.add(line.toString().trim());
        }
        return out;
    }

    @Test
    public void localeChangeReportsTheNewLanguage() throws Exception {
        // The configuration is switched to Ukrainian before the broadcast. The app then reports
        // the language as custom dimension 3, once per tracker, hence the wait for two hits.
        RuntimeEnvironment.setQualifiers("uk-rUA");
        app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        waitUntil(() -> GaHits.HITS.size() == 2);
        assertEquals(List.of("&tid=UA-00000000-1 &cd3=uk", "&tid=UA-00000000-2 &cd3=uk"), gaHits("&tid", "&cd3"));
    }

    @Test
    public void screensEventsAndPropertiesReachBothServices() throws Exception {
        Robolectric.buildActivity(AboutAppActivity.class).setup();
        // Setting up the About screen sends one screenview per tracker, with the tracker's screen
        // name "about" taken through &cd.
        assertEquals(List.of("&tid=UA-00000000-1 &t=screenview &cd=about", "&tid=UA-00000000-2 &t=screenview &cd=about"),
                gaHits("&tid", "&t", "&cd"));

        // Hits from the About screen are dropped so the list below holds only what opening the
        // profile and signing in sent.
        GaHits.HITS.clear();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.email)).setText("fan@example.org");
        ((EditText) profile.findViewById(R.id.password)).setText("secret1");
        profile.findViewById(R.id.login_button).performClick();
        waitUntil(() -> !MetricaEvents.EVENTS.isEmpty());
        assertEquals(List.of("login {screen=settings/profile, value=mail}"), MetricaEvents.EVENTS);
        List<String> hits = gaHits("&tid", "&t", "&ec", "&ea", "&el", "&cd1");
        // containsAll is used rather than equality because other hits, such as the profile's
        // screenview, are also recorded. The login produces two hits per tracker: an event with
        // category login, and one that sets custom dimension 1 to the login type.
        assertTrue(hits.toString(), hits.containsAll(List.of(
                "&tid=UA-00000000-1 &t=event &ec=login &ea=mail &el=settings/profile &cd1=null",
                "&tid=UA-00000000-2 &t=event &ec=login &ea=mail &el=settings/profile &cd1=null",
                "&tid=UA-00000000-1 &t=event &ec=null &ea=null &el=null &cd1=mail",
                "&tid=UA-00000000-2 &t=event &ec=null &ea=null &el=null &cd1=mail")));
    }

    // newsRows sets this field so a test can check the same list's adapter after newsRows returns.
    private static RecyclerView newsList;

    /**
     * The rows of the news of all sports, as one text.
     */
    private static String newsRows(boolean mopub) throws Exception {
        // The category id 0 is stored before MainActivity is built, and a commit() writes it at
        // once.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("selected_category_id_news", 0).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.getContentSwitcher().show(Sidebar.NEWS.id);
        // The condition is already true, so waitUntil skips its loop and idles the main looper
        // once. That lets the switched content commit its fragment before it is looked up.
        waitUntil(() -> true);
        RecyclerView list = newsList = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        // Each poll clears rows and collects it again, so after the wait rows holds the latest
        // snapshot of the list's texts.
        waitUntil(() -> texts(list, rows).toString().contains("National team squad announced"));
        assertTrue(rows.toString(), rows.toString().contains("National team squad announced"));
        // The list uses MoPub's adapter exactly when ads are expected, and the caller's flag says
        // which case applies.
        assertEquals(mopub, list.getAdapter() instanceof MoPubRecyclerAdapter);
        return rows.toString();
    }

    private static List<String> texts(View view, List<String> out) {
        out.clear();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Unlike the walk in AppInfoTest, this one does not check visibility, so hidden text views
        // are collected too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void adRowsShowWithoutTheNoAdsPurchase() throws Exception {
        // An ad row's text starts with its "Ad" label followed by the headline.
        assertTrue(newsRows(true).contains("Ad Bet on the derby"));
        // a new title size redraws the rows with their ad places
        AppObjects.get(EventManager.class).post(new TextSizeChangedEvent(TextSizeKind.TITLE));
        // Changing the title size makes the list redraw its rows. The adapter must still be
        // MoPub's afterwards, so the ad places stay.
        assertTrue(newsList.getAdapter() instanceof MoPubRecyclerAdapter);
    }

    @Test
    public void noAdRowsWithTheNoAdsPurchase() throws Exception {
        // The purchase is saved before newsRows builds the activity.
        new AppPreferences(app()).setHasSubscription(true);
        // Only the headline is searched, so it fails whether or not the "Ad" label is in front of
        // it.
        assertFalse(newsRows(false).contains("Bet on the derby"));
    }
}
