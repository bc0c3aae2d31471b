/*
 * Checks favourite teams, tournaments and players. The tests list them in MainActivity's
 * subscriptions section and open their pages, and delete one with and without undo. They add teams
 * through search in AddFavoriteItemActivity and tournaments in AddFavoriteTournamentActivity,
 * including after the activity is recreated. Favourites are seeded and checked through
 * FavoritesManager, and subscriptions() reads the push server's list for the device token over
 * HTTP to confirm that followed teams are subscribed. The @Before method stores that token before
 * each test, so every test runs as a device registered for pushes.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.Menu;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tribuna.ua.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.ui.activities.AddFavoriteItemActivity;
import ru.pelrorex.ui.activities.AddFavoriteTournamentActivity;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.activities.base.TagActivityBase;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.drawer.Sidebar;

/**
 * The followed teams, tournaments and players, and adding them; a followed team is a push subscription.
 */
public class FavoritesTest extends AppTestBase {
    /**
     * The device token stored before each test and sent as the query in subscriptions().
     */
    private static final String TOKEN = "device-token-1";

    @Before
    public void registeredForPushes() {
        component().getPushPreferences().setPushToken(TOKEN);
    }

    @Test
    public void favouritesAreListedAndOpenTheirPages() throws Exception {
        FavoritesManager favorites = new FavoritesManager();
        favorites.add(FavoriteFactory.newInstance(2, 208, 11, "Kyiv Lions", new Integer[]{1}, 111, "/images/teams/11.png"));
        favorites.add(FavoriteFactory.newInstance(3, 208, 1, "Premier League", new Integer[]{1}, 0));
        favorites.add(FavoriteFactory.newInstance(4, 208, 1, "Oleh Koval", new Integer[]{1}, 201, "/images/players/1.png"));
        // This favourite has category 209 while the rest have 208, and exactly three rows show
        // without it, so only one category's favourites are listed.
        favorites.add(FavoriteFactory.newInstance(2, 209, 21, "Kyiv Ice", null, 121, "/images/teams/21.png"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.getContentSwitcher().show(Sidebar.SUBSCRIPTIONS.id);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.favorites);
        waitUntil(() -> list.getChildCount() == 3);
        String shown = ShownTexts.of(list).toString();
        assertTrue(shown, shown.contains("Kyiv Lions") && shown.contains("Premier League") && shown.contains("Oleh Koval"));
        assertFalse(shown, shown.contains("Kyiv Ice"));

        ShownTexts.row(list, ShownTexts.of(list).indexOf("Kyiv Lions")).performClick();
        // The factory's first argument decides the page: 2 opens TeamActivity with tag id 111, 3
        // TournamentActivity with id 1, and 4 PlayerActivity with tag id 201.
        assertEquals(111, next(main, TeamActivity.class).getLongExtra("tagId", -1));
        ShownTexts.row(list, ShownTexts.of(list).indexOf("Premier League")).performClick();
        assertEquals(1, next(main, TournamentActivity.class).getLongExtra(TagActivityBase.KEY_ID, -1));
        ShownTexts.row(list, ShownTexts.of(list).indexOf("Oleh Koval")).performClick();
        assertEquals(201, next(main, PlayerActivity.class).getLongExtra(TagActivityBase.KEY_TAG_ID, -1));

        main.findViewById(R.id.fab_add_player).performClick();
        // The add-player button asks for type 4 in category 208.
        Intent add = next(main, AddFavoriteItemActivity.class);
        assertEquals(4, add.getIntExtra("extra_type", -1));
        assertEquals(208, add.getLongExtra("extra_category_id", -1));
    }

    /**
     * A favourite deleted in edit mode stays while its undo is offered, and goes, with its push subscription,
     * once the offer is over.
     */
    @Test
    public void aDeletedFavouriteGoesWhenItsUndoIsOver() throws Exception {
        FavoritesManager favorites = new FavoritesManager();
        favorites.add(FavoriteFactory.newInstance(2, 208, 11, "Kyiv Lions", null, 111, "/images/teams/11.png"));
        favorites.add(FavoriteFactory.newInstance(2, 208, 12, "Lviv Rams", null, 112, "/images/teams/12.png"));
        // Subscriptions are sent to the server and confirmed before the UI opens, so dropping one
        // can be observed later.
        component().getPushManager().updateSubscriptions();
        waitUntil(() -> subscriptions().getAsJsonArray("teams").size() == 2);
        assertEquals(2, subscriptions().getAsJsonArray("teams").size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.getContentSwitcher().show(Sidebar.SUBSCRIPTIONS.id);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.favorites);
        waitUntil(() -> list.getChildCount() == 2);

        delete(main, list, "Kyiv Lions");
        // The deleted row leaves the list at once, while its removal is still pending.
        assertEquals("[Lviv Rams]", ShownTexts.of(list).toString());
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // After undo, five seconds of idling must not remove anything, so both rows and the stored
        // favourite remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ShownTexts.of(list).size());
        assertTrue(favorites.isFavorite(2, 111, true));

        delete(main, list, "Kyiv Lions");
        // Without undo, the deletion is committed once the time passes: team 111 leaves storage
        // and the push server keeps only 112.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> subscriptions().getAsJsonArray("teams").size() == 1);
        assertEquals("[112]", subscriptions().getAsJsonArray("teams").toString());
        assertFalse(favorites.isFavorite(2, 111, true));
        assertEquals("[Lviv Rams]", ShownTexts.of(list).toString());
    }

    private static void delete(MainActivity main, RecyclerView list, String name) {
        // The toolbar's edit action enters edit mode, and tapping a row then selects it for the
        // action mode.
        assertTrue(main.getToolbar().getMenu().performIdentifierAction(R.id.edit, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ShownTexts.row(list, ShownTexts.of(list).indexOf(name)).performClick();
        // The action mode is read from the private field actionMode by reflection, since nothing
        // else exposes its menu.
        ActionMode mode = ReflectionHelpers.getField(main, "actionMode");
        assertTrue(mode.getMenu().performIdentifierAction(R.id.delete, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The popular football teams show first; a search finds a team by part of its name, and a tap follows it
     * and subscribes to its pushes.
     */
    @Test
    public void aTeamFoundBySearchIsFollowedAndSubscribed() throws Exception {
        // A plain host activity supplies the Context that newIntent takes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = AddFavoriteItemActivity.newIntent(host, 2, 208);
        ToolbarActivity add = Robolectric.buildActivity(AddFavoriteItemActivity.class, intent)
                .setup().visible().get();
        RecyclerView items = (RecyclerView) add.findViewById(R.id.items);
        waitUntil(() -> items.getChildCount() > 0);
        // The first three entries are the Popular header and then two teams.
        assertEquals("[Popular, Kyiv Lions, Lviv Rams]", ShownTexts.of(items).subList(0, 3).toString());

        Menu menu = add.getToolbar().getMenu();
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("sail", false);
        waitUntil(() -> ShownTexts.of(items).contains("Odesa Sailors"));
        // The search shows the single match and no header.
        assertEquals("[Odesa Sailors]", ShownTexts.of(items).toString());

        ShownTexts.row(items, 0).performClick();
        waitUntil(() -> subscriptions().getAsJsonArray("teams").size() > 0);
        // Tapping the match follows team 113, subscribes it on the push server and finishes with
        // RESULT_OK.
        assertEquals("[113]", subscriptions().getAsJsonArray("teams").toString());
        assertTrue(new FavoritesManager().isFavorite(2, 113, true));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** After a rotation a tap on a shown team still follows it. */
    @Test
    public void aRecreatedTeamSearchStillFollows() throws Exception {
        new FavoritesManager().add(FavoriteFactory.newInstance(2, 208, 11, "Kyiv Lions", null, 111, "/images/teams/11.png"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<AddFavoriteItemActivity> controller = Robolectric.buildActivity(AddFavoriteItemActivity.class,
                AddFavoriteItemActivity.newIntent(host, 2, 208)).setup().visible();
        waitUntil(() -> ShownTexts.of(controller.get().findViewById(R.id.items)).contains("Lviv Rams"));
        // recreate replaces the activity as a rotation would, so the list is read from the new
        // instance that controller.get() returns.
        controller.recreate();
        RecyclerView items = (RecyclerView) controller.get().findViewById(R.id.items);
        waitUntil(() -> ShownTexts.of(items).contains("Lviv Rams"));
        ShownTexts.row(items, ShownTexts.of(items).indexOf("Lviv Rams")).performClick();
        // Tag id 112 is Lviv Rams, so the tap on the recreated list must still add it.
        waitUntil(() -> new FavoritesManager().isFavorite(2, 112, true));
        assertTrue(new FavoritesManager().isFavorite(2, 112, true));
    }

    @Test
    public void aPopularTournamentIsFollowed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Activity add = Robolectric.buildActivity(AddFavoriteTournamentActivity.class,
                AddFavoriteTournamentActivity.newIntent(host, 208)).setup().visible().get();
        waitUntil(() -> ShownTexts.of(add.getWindow().getDecorView()).contains("Premier League"));
        // the national tournaments by country on the next tab
        String ukraine = add.getString(Countries.get(1).nameResId);
        waitUntil(() -> ShownTexts.of(add.getWindow().getDecorView()).contains(ukraine));
        assertTrue(ShownTexts.of(add.getWindow().getDecorView()).contains(ukraine));
        RecyclerView popular = (RecyclerView) add.findViewById(R.id.tournaments);
        ShownTexts.row(popular, 0).performClick();
        waitUntil(() -> new FavoritesManager().isFavorite(3, 1, false));
        // Exactly one tournament, Premier League, is stored for category 208.
        assertEquals("[Premier League]", names(new FavoritesManager(), 3));
    }

    @Test
    public void aRecreatedTournamentListStillShowsTheTournaments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<AddFavoriteTournamentActivity> controller = Robolectric.buildActivity(
                AddFavoriteTournamentActivity.class, AddFavoriteTournamentActivity.newIntent(host, 208)).setup().visible();
        waitUntil(() -> ShownTexts.of(controller.get().getWindow().getDecorView()).contains("Premier League"));
        controller.recreate();
        waitUntil(() -> ShownTexts.of(controller.get().getWindow().getDecorView()).contains("Premier League"));
        assertTrue(ShownTexts.of(controller.get().getWindow().getDecorView()).contains("Premier League"));
    }

    private static String names(FavoritesManager manager, int type) {
        StringBuilder out = new StringBuilder();
        // Joins the names with commas inside brackets in getByType's order, giving "[Premier
        // League]" for one and "[]" for none.
        manager.getByType(type, 208).forEach(f -> out.append(out.length() > 0 ? ", " : "").append(f.getName()));
        return "[" + out + "]";
    }

    /** The push server's subscriptions of this device. */
    private JsonObject subscriptions() {
        String url = server.url("/notifyapi/v1/com.tribuna.ua/YOUR_PUSH_APP_KEY/get_all_subscribes/?token=" + TOKEN).toString();
        try {
            // A blocking OkHttp call; I/O failures become AssertionError, since this is called
            // inside wait conditions that cannot throw checked exceptions.
            return new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()
                    .body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the next started intent and checks its target, so each click must be followed by one
     * call.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
