/*
 * Shows the match calendar of a tournament for one season at a time. The seasons come from the
 * host activity and fill a selector once, in onCreate. executeRequest asks for the calendar of the
 * tournament and the selected season, and the event handler puts the rows into the adapter or
 * shows the zero view. Picking another season clears the list, shows progress and requests again.
 * Only the event whose token matches the latest request is applied.
 */
package ru.pelrorex.ui.fragments.tournament;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.tribuna.ua.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.task.tournament.TournamentCalendarTask;
import ru.pelrorex.ui.adapter.CalendarAdapter;
import ru.pelrorex.ui.delegates.CalendarDelegate;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.selector.ItemBuilder;
import ru.pelrorex.ui.selector.Selector;
import ru.pelrorex.util.CollectionUtils;

/**
 * Calendar tab: the matches of the chosen season by day; a row opens the match, its star follows
 * it and its calendar icon puts it into the device calendar.
 */
public class TournamentCalendarFragment extends TournamentFragmentBase {
    /**
     * get() is called on each request, so each load runs its own task object.
     */
    @Inject protected Provider<TournamentCalendarTask> calendarTasks;
    @Inject protected CalendarDelegate calendarDelegate;
    @Inject protected AsyncFavManager favManager;

    private Selector seasonSelector;
    private CalendarAdapter adapter;
    /**
     * Overwritten on every request, so a calendar for a season picked earlier is ignored if it
     * arrives late.
     */
    private int loadTaskToken;

    private final Selector.Callbacks seasonSelectorCallbacks = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            // The list is emptied before the new request, so matches of the old season do not stay
            // visible while the new ones load.
            showProgress();
            adapter.setItems(Collections.<Item>emptyList());
            executeRequest(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seasonSelector = new Selector(getContext(), seasonSelectorCallbacks, "seasonSelector");
        seasonSelector.restoreState(savedInstanceState);
        // Items come straight from the host's seasons; restoreState has already run, so a saved
        // selection is in place when they are set.
        seasonSelector.setInitialItems(ItemBuilder.build(getSeasons()));
        // The selector, the fav manager and the calendar delegate are given to the row callback,
        // for the open, follow and add-to-calendar actions on a row.
        adapter = new CalendarAdapter(getContext(), seasonCalendarCallback(seasonSelector, favManager, calendarDelegate));
        // The spinner header is always present here, because the seasons are known from the start.
        adapter.setHeaderItems(new HeaderItem(R.layout.item_spinners));
    }

    @Override
    protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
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
        // Fixed id of this tab among the tournament tabs.
        return 2;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected void executeRequest(boolean refresh) {
        // The selected item's id is passed on as the season id in the request.
        long season = seasonSelector.getSelectedItem().id;
        loadTaskToken = executor.execute(calendarTasks.get().withParams(getTournamentId(), season));
    }

    public void onEventMainThread(TournamentCalendarTask.Event event) {
        if (loadTaskToken != event.getToken() || handleEvent(event)) return;

        List<Item> items = event.getValue();
        // A null or empty list counts as no items, so the zero view is shown.
        boolean hasItems = !CollectionUtils.isEmpty(items);
        updateZeroView(hasItems);
        adapter.setItems(items);
    }

    @Override
    public String getScreenName() {
        // Without a tournament id (0) no screen name is reported.
        return getTournamentId() != 0 ?
                Screen.withId("tourn/%d/calendar", getTournamentId()) : null;
    }
}
