/*
 * Runs the team statistics tab in two stages: it fetches the team's seasons, fills a season
 * selector and a tournament selector, then fetches the player stats for the chosen pair.
 * executeRequest starts the seasons task, and its event handler fills both selectors, adds the
 * spinner header and calls loadStat. After that, any change in either selector also ends in
 * loadStat. Each task's token is kept, so that only the event of the latest request of each kind
 * is applied. The two Selector objects hold the current choice, which survives recreation through
 * the saved instance state.
 */
package ru.pelrorex.ui.fragments.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.tribuna.ua.R;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.model.Season;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.task.team.TeamStatSeasonsTask;
import ru.pelrorex.task.team.TeamStatTask;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.adapter.team.TeamStatAdapter;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.selector.ItemBuilder;
import ru.pelrorex.ui.selector.Selector;
import ru.pelrorex.ui.util.Views;

/**
 * Statistics tab: the seasons come first, then the players' stats for the chosen season and
 * tournament (all tournaments by default).
 */
public class TeamStatFragment extends TeamFragmentBase {
    /**
     * get() is called once per request, so each request runs through its own task object.
     */
    @Inject protected Provider<TeamStatSeasonsTask> seasonsTasks;
    @Inject protected Provider<TeamStatTask> statTasks;

    private Selector seasonSelector, tournamentSelector;
    private Selector.Item allTournamentsItem;
    private TeamStatAdapter adapter;
    private boolean isWide;
    private boolean seasonsLoaded;
    /**
     * Each token is overwritten by the latest executor.execute call, so an event from an earlier
     * request of the same kind fails the token check and is dropped.
     */
    private int seasonsTaskToken, statTaskToken;

    private final TeamStatAdapter.Callback adapterCallback = new TeamStatAdapter.Callback() {
        @Override
        public void bindHeader(View headerView, int viewType) {
            // Called whenever the header row is bound, so recycled header views get the spinners
            // re-attached: spinner0 to seasons and spinner1 to tournaments.
            seasonSelector.bind((Spinner) Views.find(headerView, R.id.spinner0));
            tournamentSelector.bind((Spinner) Views.find(headerView, R.id.spinner1));
        }

        @Override
        public void onPlayerClick(long tagId) {
            Activity activity = getActivity();
            if (activity != null) {
                // The activity is null once the fragment is detached, and then the click is
                // ignored.
                activity.startActivity(PlayerActivity.newIntent(activity, tagId));
            }
        }
    };

    private final Selector.Callbacks seasonSelectorCallbacks = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            // Each season has its own tournaments.
            Season season = (Season) item.data;
            // Rebuilds the tournament list for the new season with the all-tournaments entry
            // added, so the selected item read on the next line comes from the new list.
            tournamentSelector.setItems(ItemBuilder.build(season.getTournaments(), allTournamentsItem));
            loadStat(season.getId(), tournamentSelector.getSelectedItem().id);
        }
    };

    private final Selector.Callbacks tournamentSelectorCallbacks = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            // The season id is read from the selector as a long and narrowed to int, because
            // loadStat takes the season id as an int.
            loadStat((int) seasonSelector.getSelectedItem().id, item.id);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Read once here and passed to every stat task.
        isWide = context.getResources().getBoolean(R.bool.wide_screen);
        allTournamentsItem = ItemBuilder.buildAllTournamentsItem(context.getResources());
        seasonSelector = new Selector(context, seasonSelectorCallbacks, "seasonSelector");
        // The two selectors get different names because both save into the same Bundle;
        // restoreState runs before any items are set.
        seasonSelector.restoreState(savedInstanceState);
        tournamentSelector = new Selector(context, tournamentSelectorCallbacks, "tournamentSelector");
        tournamentSelector.restoreState(savedInstanceState);
        adapter = new TeamStatAdapter(context, adapterCallback);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        seasonSelector.saveState(outState);
        tournamentSelector.saveState(outState);
    }

    @Override
    public int getTitleResId() {
        return R.string.tab_stats;
    }

    @Override
    public int getTabId() {
        // Fixed id of this tab among the team tabs.
        return 3;
    }

    @Override
    public String getScreenName() {
        return getScreenName("team/%d/stats");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected void reload() {
        // Without seasons they are fetched again, else the stats of the chosen ones.
        if (!seasonsLoaded) {
            // If seasons never arrived, even a reload starts over from the seasons request.
            executeRequest(false);
        } else {
            loadStat((int) seasonSelector.getSelectedItem().id, tournamentSelector.getSelectedItem().id);
        }
    }

    @Override
    protected void executeRequest(boolean refresh) {
        // The refresh flag is not used: each call asks again for the seasons of the team's tag.
        seasonsTaskToken = executor.execute(seasonsTasks.get().withParams(getTagId()));
    }

    public void onEventMainThread(TeamStatSeasonsTask.Event event) {
        if (seasonsTaskToken != event.getToken() || handleEvent(event)) return;

        Season[] seasons = event.getValue();
        boolean hasSeasons = seasons.length > 0;
        // An empty seasons array shows the zero view and leaves seasonsLoaded false, so the next
        // reload asks for seasons again.
        updateZeroView(hasSeasons);
        if (hasSeasons) {
            seasonsLoaded = true;
            seasonSelector.setInitialItems(ItemBuilder.build(seasons));
            // The selection is used as an index into the seasons array, so it must fall within the
            // array. After a restore it is the saved position.
            Season season = seasons[seasonSelector.getSelection()];
            tournamentSelector.setInitialItems(ItemBuilder.build(season.getTournaments(), allTournamentsItem));
            // The two-spinner header is added only once seasons exist, so bindHeader never runs
            // before the selectors have items.
            adapter.setHeaderItems(new HeaderItem(R.layout.item_spinners));
            loadStat(season.getId(), tournamentSelector.getSelectedItem().id);
        }
    }

    public void onEventMainThread(TeamStatTask.Event event) {
        if (statTaskToken != event.getToken() || handleEvent(event)) return;

        // Replaces the empty list set by loadStat with the rows for the requested season and
        // tournament.
        adapter.setItems(event.getValue());
    }

    private void loadStat(int seasonId, long tournamentId) {
        showProgress();
        // The old rows are cleared first, so stats of the previous choice are not shown while the
        // new ones load.
        adapter.setItems(Collections.<Item>emptyList());
        // -1 is the all-tournaments entry: no tournament filter
        Long tournament = tournamentId != -1 ? tournamentId : null;
        // For example, season 5 with the all-tournaments item (id -1) becomes the params (tag,
        // category, 5, null, isWide), while tournament 42 becomes (tag, category, 5, 42L, isWide).
        statTaskToken = executor.execute(statTasks.get().withParams(getTagId(), getCategoryId(), seasonId, tournament, isWide));
    }
}
