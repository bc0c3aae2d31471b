/*
 * Drives the settings activities under Robolectric and checks four things: which screens the
 * settings rows start, what the font screen stores and announces, which push switches reach the
 * server, and how the no-ads screen handles a refused purchase and a recorded one. Preference rows
 * are found by their text. rowTexts lays the fragment's list out at a fixed size so the list has
 * child rows, then flattens each row's text views into one string. clickRow clicks the child at
 * the index of the first string that starts with a title. pushSettings reads back over HTTP the
 * settings the server holds for a push token, which each push test sets before starting its
 * activity.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import ru.pelrorex.TestSportsApplication;
import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.inapp.Purchase;
import ru.pelrorex.ui.activities.AboutAppActivity;
import ru.pelrorex.ui.activities.FeedbackActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.activities.preferences.BuySubscriptionActivity;
import ru.pelrorex.ui.activities.preferences.FontPreferencesActivity;
import ru.pelrorex.ui.activities.preferences.MainPreferencesActivity;
import ru.pelrorex.ui.activities.preferences.PushPreferencesActivity;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.user.TextSizeKind;

/** The settings screens: main list, text sizes, push settings, the no-ads purchase. */
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsListOpensItsScreensAndSendsItsSwitches() throws Exception {
        // The token is set before the activity starts, because the switch check below reads the
        // server's settings for this same token.
        component().getPushPreferences().setPushToken("token-41");
        // setup() takes the activity through create, start and resume, so its preference fragment
        // is already in the container when shown() looks it up.
        MainPreferencesActivity activity = Robolectric.buildActivity(MainPreferencesActivity.class).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) shown(activity);
        // The sign-in row must be among the laid-out rows before the click loop below relies on
        // finding rows by title.
        assertTrue(rowTexts(settings).contains(app().getString(R.string.prefs_login_or_signin)));

        // Each pair holds a row title's string id and the activity class its click must start; the
        // loop casts both back from Object.
        Object[][] rows = {{R.string.prefs_login_or_signin, ProfileActivity.class}, {R.string.prefs_push_settings, PushPreferencesActivity.class},
                {R.string.prefs_no_ads, BuySubscriptionActivity.class}, {R.string.prefs_feedback, FeedbackActivity.class},
                {R.string.prefs_about, AboutAppActivity.class}};
        for (Object[] row : rows) {
            clickRow(settings, app().getString((Integer) row[0]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started and never one left over from an earlier row.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Clicking the breaking-news row flips its switch; the server is then expected to hold
        // breaking_news off while match_goal keeps its default of on, so only the clicked type
        // changes.
        clickRow(settings, app().getString(R.string.breaking_news));
        // The change reaches the server asynchronously, so the test polls until the token's
        // settings carry a types object before reading it.
        waitUntil(() -> pushSettings("token-41").has("types"));
        JsonObject types = pushSettings("token-41").getAsJsonObject("types");
        assertFalse(types.get("breaking_news").getAsBoolean());
        assertTrue(types.get("match_goal").getAsBoolean());
    }

    @Test
    public void fontSizeIsStoredAndAnnounced() throws Exception {
        // The controller is kept so the settings activity can be paused while the font screen is
        // in front and resumed afterwards, as returning to it would.
        ActivityController<MainPreferencesActivity> controller = Robolectric.buildActivity(MainPreferencesActivity.class).setup();
        MainPreferencesActivity activity = controller.get();
        // The display row swaps another fragment into the container; idling the main looper lets
        // that transaction run, otherwise shown() would still return the first list.
        clickRow((PreferenceFragmentCompat) shown(activity), app().getString(R.string.prefs_ui));
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat display = (PreferenceFragmentCompat) shown(activity);
        clickRow(display, app().getString(R.string.prefs_fonts_title));
        // The intent the row started is reused to build the font screen, so that screen gets
        // whatever extras the settings screen put in.
        Intent fonts = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontPreferencesActivity.class.getName(), fonts.getComponent().getClassName());
        controller.pause();

        TextSizes announced = new TextSizes();
        // Registered before the font screen exists so no event is missed; EventBus.getDefault() is
        // shared by the whole test run, hence the unregister in finally even when an assertion
        // fails.
        EventBus.getDefault().register(announced);
        try {
            FontPreferencesActivity screen = Robolectric.buildActivity(FontPreferencesActivity.class, fonts).setup().get();
            SeekBar bar = (SeekBar) screen.findViewById(R.id.seek_bar);
            // setProgress moves the bar, and the listener is then called directly with fromUser
            // true, as a drag by the user would report it; the checks below expect progress 8 to
            // show and store a size of 20.
            bar.setProgress(8);
            shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 8, true);
            // Runs what the change posted to the main thread before the label, the preference and
            // the event are checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("20", ((TextView) screen.findViewById(R.id.size)).getText().toString());
            assertEquals(20, new AppPreferences(app()).getTextSize(TextSizeKind.TITLE));
            // The first event delivered must name the title size, the kind this bar edits.
            assertEquals(TextSizeKind.TITLE, announced.kinds.get(0));
        } finally {
            EventBus.getDefault().unregister(announced);
        }
        // Resuming the settings activity is expected to refresh the display list, whose title-size
        // row then summarises the stored 20.
        controller.resume();
        assertEquals("20", display.findPreference(TextSizeKind.TITLE.fragmentKey).getSummary().toString());

        // titles and comments are drawn at their sizes
        new AppPreferences(app()).set(TextSizeKind.COMMENTS.preferenceKey, 18);
        // The comment size of 18, written straight to its preference, and the title size of 20,
        // stored through the bar, are both expected on news article 1.
        ContentActivity article = Robolectric.buildActivity(ContentActivity.class,
                ContentActivity.newIntent(app(), 1, DocType.NEWS)).setup().get();
        View page = article.findViewById(R.id.body);
        // Comments arrive after the article itself, so the test waits for a comment body before
        // measuring.
        waitUntil(() -> page.findViewById(R.id.comment_body) != null);
        // A delta of 0 demands exact sizes from getTextSize: 20 for the title and 18 for the
        // comment body.
        assertEquals(20, ((TextView) page.findViewById(R.id.title)).getTextSize(), 0);
        assertEquals(18, ((TextView) page.findViewById(R.id.comment_body)).getTextSize(), 0);
    }

    @Test
    public void pushSwitchesGoToTheServerAndTeamsCanBeDropped() throws Exception {
        component().getPushPreferences().setPushToken("token-43");
        // The favorite is stored before the push screen starts, so the football page is expected
        // to list the team as a row of its own.
        FavoritesManager favorites = new FavoritesManager();
        favorites.add(FavoriteFactory.newInstance(2, Categories.FOOTBALL.id, 11, "Kyiv Lions", null, 111));
        PushPreferencesActivity activity = Robolectric.buildActivity(PushPreferencesActivity.class).setup().get();
        // football() returns null until the page fragment is attached, so the null check must come
        // first; the team's row text then shows the page has loaded its favorites.
        waitUntil(() -> football(activity) != null && rowTexts(football(activity)).contains("Kyiv Lions"));

        // Turning goal pushes off must leave match_start on, so the sent request changes one
        // switch without resetting the others.
        clickRow(football(activity), app().getString(R.string.push_match_goal));
        waitUntil(() -> pushSettings("token-43").has("types"));
        assertFalse(pushSettings("token-43").getAsJsonObject("types").get("match_goal").getAsBoolean());
        assertTrue(pushSettings("token-43").getAsJsonObject("types").get("match_start").getAsBoolean());

        // Clicking the team row is expected to drop it from favorites; the wait ends once no
        // favorite of that type is left in football.
        clickRow(football(activity), "Kyiv Lions");
        waitUntil(() -> favorites.getByType(2, Categories.FOOTBALL.id).isEmpty());
        assertTrue(favorites.getByType(2, Categories.FOOTBALL.id).isEmpty());
    }

    @Test
    public void noAdsOffersShowTheirPricesAndAPurchaseIsRefusedUnpaid() throws Exception {
        // Nothing is recorded as bought here, so the screen is expected to show its offers.
        BuySubscriptionActivity activity = Robolectric.buildActivity(BuySubscriptionActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.purchases).isShown());
        String buy = app().getString(R.string.sidebar_subscriptions);
        // ShownTexts.of lists visible non-empty texts depth first. The expected order is the
        // preamble, then for each offer its price, its period and the shared buy label: 1 USD for
        // a month, then 15 USD forever.
        assertEquals(Arrays.asList(app().getString(R.string.preamble_text), "1 USD", app().getString(R.string.for_month), buy,
                "15 USD", app().getString(R.string.forever), buy), ShownTexts.of(activity.findViewById(R.id.purchases)));

        // Searching inside the forever offer's view scopes the lookup, since both offers carry a
        // buy button and a search from the activity would return the first one found.
        activity.findViewById(R.id.forever).findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An unpaid purchase is expected to end in a billing-error log under the sports tag. The
        // offers must stay shown, no subscription may be stored, and ads must stay on.
        assertTrue(ShadowLog.getLogsForTag("sports").stream().anyMatch(log -> log.msg.endsWith("billing error")));
        assertTrue(activity.findViewById(R.id.purchases).isShown());
        AppPreferences prefs = new AppPreferences(app());
        assertFalse(prefs.hasSubscription());
        assertTrue(new ShowAdHolder(prefs).get());
    }

    @Test
    public void noAdsPurchaseATestRecordsIsFoundOwnedAndTurnsAdsOff() throws Exception {
        ((TestSportsApplication) app()).billing.recordPurchase(Purchase.FOREVER.id);
        // The forever purchase is recorded in the app's billing before the screen starts. The
        // screen is then expected to find it owned, show the no-ads-forever view instead of the
        // offers, and turn ads off.
        BuySubscriptionActivity activity = Robolectric.buildActivity(BuySubscriptionActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.no_ads_forever).isShown());

        assertTrue(activity.findViewById(R.id.no_ads_forever).isShown());
        assertFalse(activity.findViewById(R.id.purchases).isShown());
        assertFalse(new ShowAdHolder(new AppPreferences(app())).get());
    }

    /** Receives the app's TextSizeChangedEvents (EventBus calls public onEvent methods). */
    public static class TextSizes {
        /**
         * Kinds in the order EventBus delivered them; the font test reads only the first.
         */
        final List<TextSizeKind> kinds = new ArrayList<>();

        public void onEvent(TextSizeChangedEvent event) {
            kinds.add(event.kind);
        }
    }

    /**
     * Scans every fragment the activity holds and returns the first football push page; null means
     * that page is not attached yet.
     */
    private static PreferenceFragmentCompat football(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ru.pelrorex.ui.fragments.preferences.push.FootballPushesPageFragment) {
                return (PreferenceFragmentCompat) fragment;
            }
        }
        return null;
    }

    /**
     * The fragment now in the container, which changes once a row has opened another settings page
     * and its transaction has run.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Measuring and laying out the list at exactly 480 by 4000 pixels makes the RecyclerView
     * create child rows. Only rows that fit are returned, and index i is child i, which clickRow
     * relies on.
     */
    private static List<String> rowTexts(PreferenceFragmentCompat fragment) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = fragment.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(texts(list.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Prefix matching lets a title match a row whose flattened text continues with its summary.
     * The first match wins, and a miss fails with every row text listed.
     */
    private static void clickRow(PreferenceFragmentCompat fragment, String title) {
        List<String> texts = rowTexts(fragment);
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).startsWith(title)) {
                // Child i still matches texts entry i because nothing lays the list out again
                // between rowTexts and this click.
                fragment.getListView().getChildAt(i).performClick();
                return;
            }
        }
        fail("No row " + title + " in " + texts);
    }

    /**
     * Joins texts with no separator and, unlike ShownTexts, includes hidden views; a TextView
     * gives its own text, and any other view that is not a group gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The settings the push server keeps for a token. */
    private JsonObject pushSettings(String token) {
        // Asks the server for every subscription it holds for the given token.
        Request request = new Request.Builder().url(server.url("/notifyapi/v1/com.tribuna.ua/YOUR_PUSH_APP_KEY/get_all_subscribes/?token=" + token)).build();
        try {
            // Returns the settings object of the JSON reply; IOException is rethrown unchecked so
            // the method can run inside waitUntil lambdas, which cannot throw checked exceptions.
            return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject().getAsJsonObject("settings");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
