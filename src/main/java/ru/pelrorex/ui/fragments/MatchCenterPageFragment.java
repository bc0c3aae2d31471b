/*
 * Shows the match centre for one of two sports and one day: that day's followed matches on top,
 * then the sport's tournaments, which expand into their matches. load clears the list and starts a
 * tournaments task and a followed-matches task for the sport and date. Results come through
 * main-thread event methods, each checked against the token of its own request. A tournament's
 * matches are requested the first time it is expanded while it has none. Each set of matches that
 * arrives also goes to a calendar task, after which the adapter redraws. Changing the sport tab,
 * the day strip or the calendar day, refreshing and retrying all go through load.
 */
package ru.pelrorex.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tribuna.ua.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.task.center.CalendarMatchesTask;
import ru.pelrorex.task.center.FavoriteMatchesTask;
import ru.pelrorex.task.center.MatchesTask;
import ru.pelrorex.task.center.TournamentsTask;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.adapter.GamesAdapter;
import ru.pelrorex.ui.adapter.GamesAdapterController;
import ru.pelrorex.ui.delegates.CalendarDelegate;
import ru.pelrorex.ui.delegates.MatchCenterDelegate;
import ru.pelrorex.ui.dialogs.CalendarDialogFragment;
import ru.pelrorex.ui.fragments.base.ZeroDataFragment;
import ru.pelrorex.ui.items.DatePickerItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.items.center.TournamentItem;
import ru.pelrorex.ui.util.DateTimeUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.MatchDatePicker;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

/**
 * The match centre of a sport and a day: the followed matches of the day on top, then the sport's
 * tournaments, each opening to its matches of the day. Days are picked in the strip of the week
 * around today or in the month calendar.
 */
public class MatchCenterPageFragment extends ZeroDataFragment implements MatchItemCallback, MatchDatePicker.Callback {
    /**
     * Tab order. category is an index into this array, not a category id.
     */
    private static final Categories[] CATEGORIES = {Categories.FOOTBALL, Categories.HOCKEY};

    @Inject protected Provider<CalendarMatchesTask> calendarTasks;
    @Inject protected Provider<TournamentsTask> tournamentsTasks;
    @Inject protected Provider<MatchesTask> matchesTasks;
    @Inject protected Provider<FavoriteMatchesTask> favoriteTasks;
    @Inject protected CalendarDelegate calendarDelegate;
    @Inject protected MatchCenterDelegate matchCenterDelegate;

    /**
     * Fixed at creation. The day strip and every day difference are counted from this day.
     */
    private final Calendar today = DateTimeUtils.startOfCurrentDay();
    private Calendar date = today;
    private int category;
    private GamesAdapter adapter;
    private GamesAdapterController controller;
    /**
     * Tokens of the current tournaments and followed-matches loads.
     */
    private int tournamentsToken, favoritesToken;
    /**
     * Tokens of pending tournament-match loads. load clears the set, so answers for the previous
     * sport or day are dropped.
     */
    private final Set<Integer> matchesTokens = new HashSet<>();
    private MatchDatePicker datePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new GamesAdapter(getContext(), this);
        controller = new GamesAdapterController(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_match_center, container, false);
        getToolbarActivity().restrictToolbarScroll();

        TabLayout tabs = Views.find(root, R.id.tabs);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // The tab at the current index is selected as it is added, so a recreated view keeps
            // the chosen sport.
            tabs.addTab(tabs.newTab().setText(CATEGORIES[i].nameRes), i == category);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are added in array order, so the tab position is the index into CATEGORIES.
                category = tab.getPosition();
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        datePicker = Views.find(root, R.id.date_picker);
        SimpleDateFormat dayOfMonth = new SimpleDateFormat("d");
        SimpleDateFormat dayOfWeek = new SimpleDateFormat("EE");
        DatePickerItem[] days = new DatePickerItem[datePicker.getItemCount()];
        for (int i = 0; i < days.length; i++) {
            // Strip item i is today plus getDiffForStart() + i days. For example, if
            // getDiffForStart() returned -3, item 0 would be three days ago and item 3 today.
            Calendar day = DateTimeUtils.addDays(today, datePicker.getDiffForStart() + i);
            days[i] = new DatePickerItem(dayOfMonth.format(day.getTime()), dayOfWeek.format(day.getTime()));
        }
        datePicker.setItems(days);
        datePicker.setCallback(this);

        RecyclerView list = Views.find(root, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = datePicker.getPosition(DateTimeUtils.differenceInDays(date, today));
        // A day outside the strip, such as one picked in the calendar, maps to an invalid
        // position; the first item is selected instead.
        datePicker.setSelection(datePicker.isValid(position) ? position : 0, false);
        // A fresh view loads. A recreated view keeps the adapter's rows and only hides the
        // progress when it has rows.
        if (!isViewRecreated()) {
            load();
        } else if (adapter.getItemCount() > 0) {
            hideProgress();
        }
    }

    private long categoryId() {
        return CATEGORIES[category].id;
    }

    private void load() {
        showProgress();
        hideErrorView();
        // The list and the pending tournament tokens are cleared before the new requests start, so
        // nothing from the previous sport or day mixes in.
        controller.removeAllItems();
        matchesTokens.clear();
        tournamentsToken = executor.execute(tournamentsTasks.get().withParams(categoryId()));
        favoritesToken = executor.execute(favoriteTasks.get().withParams(categoryId(), date));
    }

    @Override
    protected void reload() {
        load();
    }

    @Override
    public void onRefresh() {
        load();
    }

    public void onEventMainThread(TournamentsTask.Event event) {
        if (event.getToken() != tournamentsToken || handleEvent(event)) {
            return;
        }
        controller.setTournaments(event.getValue());
        // The zero view depends on the whole adapter count, so followed matches that arrived first
        // keep it hidden even when there are no tournaments.
        updateZeroView(adapter.getItemCount() > 0);
    }

    public void onEventMainThread(FavoriteMatchesTask.Event event) {
        // A failed or empty followed-matches load is ignored; the list then holds only
        // tournaments.
        if (event.getToken() == favoritesToken && !event.isError() && !event.getValue().isEmpty()) {
            controller.setHeadMatches(event.getValue());
            updateZeroView(true);
            executor.execute(calendarTasks.get().withParams(event.getValue()));
        }
    }

    public void onEventMainThread(MatchesTask.Event event) {
        // A token found in the set is removed at once. The view check keeps a late answer from
        // touching views that are gone.
        if (!matchesTokens.remove(event.getToken()) || getView() == null) {
            return;
        }
        if (event.isError()) {
            // One tournament's failure shows a snackbar and leaves the rest of the list as it is.
            Snackbar.make(getView(), R.string.load_results_error, Snackbar.LENGTH_LONG).show();
        } else {
            controller.setTournamentMatches(event.tournamentId, event.getValue());
            executor.execute(calendarTasks.get().withParams(event.getValue()));
        }
    }

    /**
     * The calendar marks are set on the shown matches themselves.
     */
    public void onEventMainThread(CalendarMatchesTask.Event event) {
        // Only a redraw is needed here; a failed lookup leaves the list as it is.
        if (!event.isError()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDateClick(int diff) {
        // diff is the clicked day's distance from today in days, for example +1 for tomorrow.
        date = DateTimeUtils.addDays(today, diff);
        load();
    }

    @Override
    public void onCalendarClick() {
        CalendarDialogFragment dialog = CalendarDialogFragment.newInstance(date);
        dialog.setCallback(day -> {
            date = day;
            // Moves the strip's selection to the day picked in the calendar, counted from today.
            datePicker.updateSelection(DateTimeUtils.differenceInDays(day, today));
            load();
        });
        dialog.show(getChildFragmentManager(), "calendar_dialog");
    }

    @Override
    public void onMatchClick(int position) {
        Item item = controller.getItem(position);
        // Only match rows open the match screen; taps on other row types do nothing.
        if (item instanceof MatchItem) {
            startActivity(MatchActivity.newIntent(getActivity(), item.getId()));
        }
    }

    /**
     * Follows or leaves the match; a newly followed one joins the followed matches on top.
     */
    @Override
    public void onSubscribeButtonClick(int position) {
        // The cast relies on the star button existing only on match rows.
        MatchItem item = (MatchItem) controller.getItem(position);
        Match match = item.getMatch();
        matchCenterDelegate.switchFavorite(match);
        item.setAnimateStar(true);
        // Checked before the copies are updated. When a match is unfollowed, its row on top stays
        // in place and only its star changes.
        boolean inHead = controller.findHeadItem(match.getId()) != null;
        // The copies can include the clicked match itself; setting the same flag on it changes
        // nothing.
        for (Match copy : copies(match.getId())) {
            copy.setFavorite(match.isFavorite());
        }
        if (match.isFavorite() && !inHead) {
            // A newly followed match that was not yet on top is added there.
            controller.addHeadMatch(match);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCalendarIconClick(int position) {
        withCalendarPermission(() -> {
            // The lookup runs inside the permission callback, so it uses the position the user
            // clicked.
            Match match = ((MatchItem) controller.getItem(position)).getMatch();
            calendarDelegate.toggleEvent(match);
            for (Match copy : copies(match.getId())) {
                // Every shown copy of the match gets the same calendar flag as the toggled match.
                copy.setHasCalendarEvent(match.hasCalendarEvent());
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * A followed match is shown twice: on top and under its tournament.
     */
    private List<Match> copies(long matchId) {
        List<Match> copies = new ArrayList<>(2);
        // Either lookup can be null, so the list holds zero, one or two matches.
        Pair<Integer, Match> head = controller.findHeadItem(matchId);
        Pair<Integer, Match> row = controller.findMatchItem(matchId);
        if (head != null) {
            copies.add(head.second);
        }
        if (row != null) {
            copies.add(row.second);
        }
        return copies;
    }

    @Override
    public void onTournamentClick(int position) {
        startActivity(TournamentActivity.newIntent(getActivity(), controller.getItem(position).getId()));
    }

    @Override
    public void onExpandButtonClick(int position) {
        TournamentItem tournament = (TournamentItem) controller.getItem(position);
        // An open tournament closes. A closed one that already has matches opens without a
        // request. One with no matches requests them for the selected day, and
        // setTournamentMatches fills them in when they arrive.
        if (tournament.isExpanded()) {
            controller.collapse(tournament, position);
        } else if (tournament.size() > 0) {
            controller.expand(tournament, position);
        } else {
            // The token is added to the set, so answers for several tournaments can be pending at
            // once.
            matchesTokens.add(executor.execute(matchesTasks.get().withParams(tournament.getId(), date)));
        }
    }

    @Override
    public void loadTeamLogo(String url, ImageView view) {
        matchCenterDelegate.loadTeamLogo(url, view);
    }

    @Override
    public int getTitleRes() {
        return R.string.sidebar_match_center;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }
}
