/*
 * Drives the tournament, team and player activities under Robolectric and checks the texts each
 * tab shows. open builds and sets up the activity, then waits until its laid-out views hold the
 * header text. tab selects a tab in the TabLayout, waits until the pager's fragment for that
 * position has a view holding the expected text, and returns that view's texts in order. after
 * turns those text lists into assertions, and follow taps the favourite star and waits for the
 * favourite to be stored. open must run first, because every other helper reads the activity field
 * it sets.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.pelrorex.jobs.SportsScreens.await;
import static ru.pelrorex.jobs.SportsScreens.find;
import static ru.pelrorex.jobs.SportsScreens.layout;
import static ru.pelrorex.jobs.SportsScreens.shows;
import static ru.pelrorex.jobs.SportsScreens.texts;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.activities.base.TagActivityBase;

/**
 * The tournament, team and player pages: a header, then one tab after another as the user taps them.
 */
public class TagPagesTest extends AppTestBase {
    /**
     * Set only by open, so it is null until a test opens a page and every helper depends on that
     * call.
     */
    private TagActivityBase activity;

    /**
     * Waiting on the header, not just on setup, leaves time for content that is filled in after
     * the activity is created.
     */
    private void open(Class<? extends TagActivityBase> type, Intent intent, String header) throws Exception {
        activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> find(layout(activity), header) != null);
    }

    /** Taps the tab and waits for its page to show the text; gives the page's texts. */
    private List<String> tab(int position, String shown) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // The null check is inside the lambda because the fragment may not exist right after
        // select, and find must not be handed a missing page.
        await(() -> page(position) != null && find(page(position), shown) != null);
        return texts(page(position));
    }

    /**
     * Looks the fragment up by the tag the support FragmentPagerAdapter gives its pages:
     * "android:switcher:" plus the pager id and the position. If the pager id or the adapter type
     * changes, every lookup returns null and each tab wait keeps polling.
     */
    private View page(int position) {
        // Runs layout on the activity before each lookup, so every poll reads the views as they
        // stand at that moment.
        layout(activity);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        // A fragment that is added but has no view yet also gives null, which tab's wait treats as
        // not ready.
        return page == null ? null : page.getView();
    }

    /** The texts that follow the given one on the page, as a row shows them. */
    private static List<String> after(List<String> shown, String first, int count) {
        // indexOf takes the first match, so when a text appears more than once the slice starts at
        // its first occurrence.
        int at = shown.indexOf(first);
        // The whole list is the failure message, so a missing text shows what the page held
        // instead.
        assertTrue(shown.toString(), at >= 0);
        // subList throws IndexOutOfBoundsException when fewer than count texts follow. For
        // example, at 5 with count 8 on a list of 10 needs an end index of 13.
        return shown.subList(at, at + count);
    }

    /** Taps the star and waits for the favourite of the type to be kept. */
    private void follow(int type, long id, boolean isTagId) throws Exception {
        // Hands a fake menu item with the favourite id straight to onOptionsItemSelected, so no
        // toolbar menu has to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favorite));
        await(() -> new FavoritesManager().isFavorite(type, id, isTagId));
        // Repeats the check after the wait, so the test fails with a plain assertion if the wait
        // ends without the favourite being stored.
        assertTrue(new FavoritesManager().isFavorite(type, id, isTagId));
    }

    @Test
    public void tournamentPageShowsItsFeedTableCalendarAndStats() throws Exception {
        open(TournamentActivity.class, TournamentActivity.newIntent(app(), 1), "Premier League");
        assertTrue(shows(tab(0, "Ten facts about the Premier League"), "Ad Bet on the derby"));
        // A table row is the team name followed by seven numbers, in the order the row lays out
        // its cells.
        assertEquals(List.of("Kyiv Lions", "2", "1", "1", "0", "3", "2", "4"), after(tab(1, "Kyiv Lions"), "Kyiv Lions", 8));
        List<String> calendar = tab(2, "Kharkiv Metal");
        // The calendar's last two texts are the teams of its final match.
        assertEquals(List.of("Lviv Rams", "Kharkiv Metal"), calendar.subList(calendar.size() - 2, calendar.size()));
        assertEquals(List.of("1", "Yuriy Tkach", "Kyiv Lions", "3", "3"), after(tab(3, "Scorers"), "1", 5));
        // The tournament favourite is type 3 and is kept by id 1 with isTagId false, unlike the
        // team and player pages below.
        follow(3, 1, false);
    }

    @Test
    public void hockeyTableOffersItsTypesAndRegroupsByConference() throws Exception {
        open(TournamentActivity.class, TournamentActivity.newIntent(app(), 2), "Hockey League");
        tab(1, "Kyiv Ice");
        // The type picker is shown only for this hockey table, and picking its second entry
        // regroups the rows.
        assertTrue(page(1).findViewById(R.id.spinner1_group).isShown());
        ((Spinner) page(1).findViewById(R.id.spinner1)).setSelection(1);
        await(() -> find(page(1), "East") != null);
        List<String> table = texts(page(1));
        // After regrouping, each conference is its own section: its name, then the column headers,
        // then its teams starting again from place 1.
        assertEquals(List.of("East", "M", "W", "D", "L", "GF", "GA", "Pts", "1", "Kyiv Ice"), after(table, "East", 10));
        assertEquals(List.of("West", "M", "W", "D", "L", "GF", "GA", "Pts", "1", "Donetsk Bears"), after(table, "West", 10));
    }

    @Test
    public void teamPageShowsItsProfileSquadCalendarAndStats() throws Exception {
        open(TeamActivity.class, TeamActivity.newIntent(app(), 111), "Kyiv Lions");
        // The country and stadium line sits in the header, outside any tab.
        assertTrue(texts(layout(activity)).contains("Ukraine | Olympic Arena"));
        List<String> overview = tab(0, "How the Lions press");
        assertTrue(shows(overview, "Kyiv Lions beat Lviv Rams 2:1"));
        // the team's next match, the one going on with the Sailors, over its feed
        assertEquals(List.of("Kyiv Lions", "Odesa Sailors"), after(overview, "Kyiv Lions", 2));
        // In the squad tab, a player row reads position, number, then name.
        assertEquals(List.of("Forward", "9", "Yuriy Tkach"), after(tab(1, "Coach of Kyiv Lions"), "Forward", 3));
        // the draw in Kharkiv among the season's matches
        assertTrue(tab(2, "Kharkiv Metal").contains("Odesa Sailors"));
        List<String> stats = tab(3, "Total");
        // Tkach's row ends with his own figures, and the next four texts are the team's Total row.
        assertEquals(List.of("Yuriy Tkach", "3", "3", "1", "Total", "3", "4", "3"), after(stats, "Yuriy Tkach", 8));
        assertEquals(List.of("Oleh Koval", "3", "2", "0"), after(stats, "Oleh Koval", 4));
        // Team favourites are type 2 and are kept by the team's tag id 111.
        follow(2, 111, true);
    }

    @Test
    public void playerPageShowsItsFeedStatsAndCareer() throws Exception {
        open(PlayerActivity.class, PlayerActivity.newIntent(app(), 209), "Roman Rudenko");
        assertTrue(texts(layout(activity)).contains("Midfielder"));
        tab(0, "Rams striker signs a new contract");
        List<String> stats = tab(1, "Total");
        // The player's Total row: 180, then 1, then 2.
        assertEquals(List.of("Total", "180", "1", "2"), after(stats, "Total", 4));
        assertTrue(stats.contains("Lviv Rams 3:1 Odesa Sailors"));
        List<String> career = tab(2, "2015/2016");
        // Each season row is the season, the club and its numbers. 2016/2017 has five numbers and
        // 2015/2016 has three, so the slice of 12 ends at the older season's last number.
        assertEquals(List.of("2016/2017", "Lviv Rams", "2", "1", "2", "0", "0", "2015/2016", "Lviv Rams", "1", "0", "0"),
                after(career, "2016/2017", 12));
        // Player favourites are type 4 and are kept by tag id 209.
        follow(4, 209, true);
    }
}
