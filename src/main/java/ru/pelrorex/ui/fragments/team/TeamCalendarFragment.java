/*
 * Loads a team's calendar in three steps, each with its own token: the seasons, then the matches
 * of the selected season, then the rows built from those matches. Picking a season in the spinner
 * header starts the second step again, and the selection is saved and restored with the instance
 * state. Tokens drop the events of superseded runs, and handleEvent ends a handler whenever it
 * returns true.
 */
package ru.pelrorex.ui.fragments.team;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.tribuna.ua.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.task.team.BuildTeamCalendarTask;
import ru.pelrorex.task.team.TeamCalendarSeasonsTask;
import ru.pelrorex.task.team.TeamCalendarTask;
import ru.pelrorex.ui.adapter.team.TeamCalendarAdapter;
import ru.pelrorex.ui.delegates.CalendarDelegate;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.selector.ItemBuilder;
import ru.pelrorex.ui.selector.Selector;
import ru.pelrorex.util.CollectionUtils;

/**
 * Calendar tab: the seasons come first, then the team's matches of the chosen one by month, each
 * coloured by the team's result.
 */
public class TeamCalendarFragment extends TeamFragmentBase {
    @Inject protected Provider<BuildTeamCalendarTask> buildTasks;
    @Inject protected Provider<TeamCalendarSeasonsTask> seasonsTasks;
    @Inject protected Provider<TeamCalendarTask> calendarTasks;
    @Inject protected CalendarDelegate calendarDelegate;
    @Inject protected AsyncFavManager favManager;

    private Selector seasonSelector;
    private TeamCalendarAdapter adapter;
    private boolean seasonsLoaded;
    /**
     * seasonsLoaded stays false until a non-empty season list arrives, and it decides where reload
     * restarts.
     */
    private int seasonsTaskToken, calendarTaskToken, buildTaskToken;

    private final Selector.Callbacks seasonSelectorCallbacks = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            // Season ids are longs in the selector and are narrowed to int for the task.
            loadCalendar((int) item.id);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seasonSelector = new Selector(getContext(), seasonSelectorCallbacks, "seasonSelector");
        seasonSelector.restoreState(savedInstanceState);
        adapter = new TeamCalendarAdapter(getContext(),
                seasonCalendarCallback(seasonSelector, favManager, calendarDelegate), getTagId());
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        seasonSelector.saveState(outState);
    }

    @Override
    public int getTitleResId() {
        return R.string.tab_calendar;
    }

    @Override
    public int getTabId() {
        // Tab id 2; the profile and lineup tabs use 0 and 1.
        return 2;
    }

    @Override
    public String getScreenName() {
        return getScreenName("team/%d/calendar");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected void reload() {
        // Without seasons the whole chain starts over; with seasons, only the selected season's
        // matches are fetched again.
        if (!seasonsLoaded) {
            executeRequest(false);
        } else {
            loadCalendar((int) seasonSelector.getSelectedItem().id);
        }
    }

    @Override
    protected void executeRequest(boolean refresh) {
        // refresh is not used, so every request starts from the seasons.
        seasonsTaskToken = executor.execute(seasonsTasks.get().withParams(getTagId()));
    }

    public void onEventMainThread(TeamCalendarSeasonsTask.Event event) {
        if (seasonsTaskToken != event.getToken() || handleEvent(event)) return;

        BaseSeason[] seasons = event.getValue();
        // An empty season list shows the zero view and leaves seasonsLoaded false, so a later
        // reload asks for seasons again.
        boolean hasSeasons = seasons.length > 0;
        updateZeroView(hasSeasons);
        if (hasSeasons) {
            seasonsLoaded = true;
            seasonSelector.setInitialItems(ItemBuilder.build(seasons));
            // The season spinner sits in a header row above the matches.
            adapter.setHeaderItems(new HeaderItem(R.layout.item_spinners));
            // Loads the selected season right away, without waiting for a spinner change.
            loadCalendar((int) seasonSelector.getSelectedItem().id);
        }
    }

    public void onEventMainThread(TeamCalendarTask.Event event) {
        if (calendarTaskToken != event.getToken() || handleEvent(event)) return;

        // The rows are built off the main thread, as they look up follows and calendar events.
        showProgress();
        List<MatchDTO> matches = event.getValue();
        // A new build token means that a build for an earlier season finishing late is ignored.
        buildTaskToken = executor.execute(buildTasks.get().withParams(matches));
    }

    public void onEventMainThread(BuildTeamCalendarTask.Event event) {
        if (buildTaskToken != event.getToken() || handleEvent(event)) return;

        List<Item> items = event.getValue();
        // With no rows the zero view is shown; otherwise the rows replace the cleared list.
        updateZeroView(!CollectionUtils.isEmpty(items));
        adapter.setItems(items);
    }

    private void loadCalendar(int seasonId) {
        showProgress();
        // Clearing first keeps the previous season's matches off screen while the new ones load.
        adapter.setItems(Collections.<Item>emptyList());
        // A fresh token makes a late answer for the previous season fail the check in its handler.
        calendarTaskToken = executor.execute(calendarTasks.get().withParams(getTagId(), seasonId));
    }
}
