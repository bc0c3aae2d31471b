/*
 * Drives the match centre screen of MainActivity under Robolectric against the sample data,
 * checking the list of the day's tournaments, the follow star, the calendar icon, the date strip's
 * contrast and the row bookkeeping of GamesAdapterController. The first three tests call
 * openCentre, which sets the activity field that centre() and expand() then read. Followed matches
 * form a block above the tournament rows, so a team's name can show twice: once in that block and
 * once inside its open tournament. The last test builds the adapter and controller directly, with
 * no activity.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelrorex.jobs.SportsScreens.await;
import static ru.pelrorex.jobs.SportsScreens.find;
import static ru.pelrorex.jobs.SportsScreens.findAll;
import static ru.pelrorex.jobs.SportsScreens.layout;
import static ru.pelrorex.jobs.SportsScreens.row;
import static ru.pelrorex.jobs.SportsScreens.texts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.pelrorex.NoonZone;
import ru.pelrorex.api.model.Tournament;
import ru.pelrorex.domain.manager.CalendarManagerTest;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.adapter.GamesAdapter;
import ru.pelrorex.ui.adapter.GamesAdapterController;
import ru.pelrorex.ui.drawer.Sidebar;
import ru.pelrorex.ui.items.center.TournamentItem;
import ru.pelrorex.ui.views.MatchDatePicker;

public class MatchCenterTest extends AppTestBase {
    /** Today has the sample's live match 1005 (Kyiv Lions - Odesa Sailors) and 1006 (Lviv Rams - Kharkiv Metal) later. */
    @Rule
    public final NoonZone noon = new NoonZone();

    private MainActivity activity;

    /** Opens the drawer's match centre, on today. */
    private void openCentre() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the drawer entry is switched.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getContentSwitcher().show(Sidebar.MATCH_CENTER.id);
        // Switching the content queues a fragment transaction; running it now makes the fragment's
        // view exist before centre() looks it up by container id.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The day's data arrive asynchronously; the tournament name showing means they have been
        // bound to rows.
        await(() -> find(centre(), "Premier League") != null);
    }

    /** What the match centre shows. */
    private View centre() {
        // Every read goes through SportsScreens.layout first, so the hierarchy handed back
        // reflects the latest row changes.
        layout(activity);
        return activity.getSupportFragmentManager().findFragmentById(com.tribuna.ua.R.id.fragment_container).getView();
    }

    /** Opens the tournament's matches of the day with the arrow of its row (below the followed matches). */
    private void expand(String tournament, String team) throws Exception {
        // A followed match on top can repeat the tournament's name, so the last occurrence is
        // taken as the tournament row itself.
        List<TextView> names = findAll(centre(), tournament);
        row(names.get(names.size() - 1)).findViewById(com.tribuna.ua.R.id.games_toggle_button).performClick();
        // The tournament's matches load after the tap; the given team showing marks the end of
        // that load.
        await(() -> find(centre(), team) != null);
    }

    @Test
    public void listsTheDaysTournamentsWithTheFollowedMatchesOnTop() throws Exception {
        // Following a team before the screen opens puts its live match 1005 into the top block.
        new FavoritesManager().add(FavoriteFactory.newInstance(2, 208, 11, "Kyiv Lions", null, 111));
        openCentre();
        await(() -> texts(centre()).contains("Kyiv Lions"));
        List<String> shown = texts(centre());
        // The other team of the followed match shows before the last "Premier League" text, so it
        // sits in the top block above the tournament row.
        assertTrue(shown.toString(), shown.indexOf("Odesa Sailors") < shown.lastIndexOf("Premier League"));
        assertTrue(shown.contains("1 match live"));

        expand("Premier League", "Kharkiv Metal");
        // Once the tournament is open, the followed match 1005 shows in both places: 2
        // occurrences.
        assertEquals(2, Collections.frequency(texts(centre()), "Odesa Sailors"));
        // the star follows the later match, which joins the top
        row(find(centre(), "Kharkiv Metal")).findViewById(com.tribuna.ua.R.id.match_subscribe).performClick();
        // The star's write is checked through FavoritesManager for match id 1006 rather than
        // through the screen.
        await(() -> new FavoritesManager().isFavorite(1, 1006, false));
        shown = texts(centre());
        assertEquals(shown.toString(), 2, Collections.frequency(shown, "Kharkiv Metal"));
        // The newly followed match now has a copy above the tournament row as well.
        assertTrue(shown.indexOf("Kharkiv Metal") < shown.lastIndexOf("Premier League"));

        // find returns the first occurrence, which is the top block's row of match 1005.
        row(find(centre(), "Odesa Sailors")).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the match id under "extra_id"; 0 is only the fallback when it
        // is absent.
        assertEquals(1005, next.getLongExtra("extra_id", 0));
    }

    @Test
    public void calendarIconAddsTheMatchToTheDeviceCalendar() throws Exception {
        // Registers the calendar provider under the platform authority with one calendar the app
        // may write to, so inserted events can be queried back.
        Robolectric.setupContentProvider(CalendarManagerTest.CalendarProvider.class, CalendarContract.AUTHORITY)
                .addCalendar(CalendarContract.Calendars.CAL_ACCESS_OWNER);
        openCentre();
        expand("Premier League", "Kharkiv Metal");

        // without the calendar permissions the icon asks for them, and granting them adds the event
        row(find(centre(), "Kharkiv Metal")).findViewById(com.tribuna.ua.R.id.match_calendar).performClick();
        // Robolectric records the permission request instead of showing a dialog; granting in the
        // shadow app and then calling onRequestPermissionsResult plays the user's answer back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                Arrays.asList(request.requestedPermissions));
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        try (Cursor events = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertTrue(events.moveToFirst());
            // The event's UID is built from the match id 1006, which lets the second tap find the
            // same event.
            assertEquals("1006@ua.tribuna.com", events.getString(events.getColumnIndex(CalendarContract.Events.UID_2445)));
            assertTrue(events.getString(events.getColumnIndex(CalendarContract.Events.TITLE)).contains("Lviv Rams"));
        }

        // a second tap removes it
        row(find(centre(), "Kharkiv Metal")).findViewById(com.tribuna.ua.R.id.match_calendar).performClick();
        // Permissions are already granted, so this tap acts at once; an empty events table shows
        // the event was deleted.
        try (Cursor events = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, events.getCount());
        }
    }

    @Test
    public void dateStripDaysReadOnTheStrip() throws Exception {
        openCentre();
        MatchDatePicker strip = (MatchDatePicker) centre().findViewById(com.tribuna.ua.R.id.date_picker);
        int background = ((ColorDrawable) strip.getBackground()).getColor();
        // Children from index 1 on are checked; each has a day-of-month and a day-of-week text.
        for (int i = 1; i < strip.getChildCount(); i++) {
            for (int id : new int[]{com.tribuna.ua.R.id.date_picker_day_of_month, com.tribuna.ua.R.id.date_picker_day_of_week}) {
                TextView day = (TextView) strip.getChildAt(i).findViewById(id);
                double contrast = ColorUtils.calculateContrast(day.getCurrentTextColor(), background);
                // 4.5:1 is the WCAG minimum contrast for normal text, measured against the strip's
                // solid background colour.
                assertTrue(day.getText() + " " + contrast, contrast >= 4.5);
            }
        }
    }

    /**
     * The centre's rows follow its lists: more head matches than before are inserted, and new matches of an
     * open tournament take the place of its old ones, so that closing it removes just those.
     */
    @Test
    public void theRowsFollowNewHeadMatchesAndNewMatchesOfAnOpenTournament() {
        GamesAdapter adapter = new GamesAdapter(app(), null);
        // A one-element array lets the anonymous observer update the count from inside its
        // callbacks.
        int[] announced = {0};
        // Keeps a running row count from the adapter's notifications alone: a full change resets
        // it to getItemCount(), inserts add and removals subtract, so wrongly announced ranges
        // leave it different from the real count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                announced[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                announced[0] -= itemCount;
            }
        });
        GamesAdapterController rows = new GamesAdapterController(adapter);
        rows.setHeadMatches(matches(1));
        rows.setTournaments(List.of(new TournamentItem(new Gson().fromJson("{id: 7}", Tournament.class))));
        rows.setHeadMatches(matches(3));
        // One head match, a tournament row, then three head matches gives 3 + 1 = 4 rows, which is
        // only reached if the growth from 1 to 3 was announced.
        assertEquals(4, announced[0]);

        rows.setTournamentMatches(7, matches(2));
        rows.setTournamentMatches(7, matches(3));
        // Tournament 7 opened with 2 then 3 matches gives 4 + 3 = 7 rows; appending instead of
        // replacing would give 9.
        assertEquals(7, adapter.getItemCount());
        assertEquals(7, announced[0]);
        // The tournament row sits at position 3, after head matches at 0 to 2; collapsing it
        // removes its 3 matches and leaves 4 rows.
        rows.collapse((TournamentItem) rows.getItem(3), 3);
        assertEquals(4, adapter.getItemCount());
    }

    /**
     * Builds matches with ids 1 to count and nothing else set, enough for the adapter to tell rows
     * apart.
     */
    private static List<Match> matches(int count) {
        List<Match> matches = new java.util.ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Match match = new Match();
            match.setId(i);
            matches.add(match);
        }
        return matches;
    }
}
