/*
 * Fetches the matches of a tournament season and turns them into calendar rows in the same run. It
 * walks the reply in order and adds a CalendarSectionItem each time the day label changes, then
 * the match row from CalendarMatchItemBuilder, which gets the favorites and calendar managers to
 * set the marks. Loading and building happen in one task, so rebuilding the rows with this task
 * always repeats the request. A null reply gives an empty list.
 */
package ru.pelrorex.task.tournament;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.CalendarMatchItemBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.calendar.CalendarSectionItem;

/**
 * Loads the matches of a tournament season and builds the calendar: a section per match day, each
 * match marked when followed or already in the device calendar.
 */
public class TournamentCalendarTask extends TaskBase<List<Item>> {

    private final Context context;
    private final TournamentApi api;
    private final CalendarMatchItemBuilder builder;
    private final FavoritesManager favoritesManager;
    private final CalendarManager calendarManager;
    private long tournamentId;
    private long seasonId;

    @Inject
    public TournamentCalendarTask(Context context, TournamentApi api, CalendarMatchItemBuilder builder,
                                  FavoritesManager favoritesManager, CalendarManager calendarManager) {
        this.context = context;
        this.api = api;
        this.builder = builder;
        this.favoritesManager = favoritesManager;
        this.calendarManager = calendarManager;
    }

    public TournamentCalendarTask withParams(long tournamentId, long seasonId) {
        this.tournamentId = tournamentId;
        this.seasonId = seasonId;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext taskContext) throws Exception {
        List<MatchDTO> matches = ApiHelper.execute(api.getCalendar(tournamentId, seasonId));
        List<Item> items = new ArrayList<>();
        if (matches == null) {
            return items;
        }
        // Starts as null, so the first match always opens a section.
        String section = null;
        for (MatchDTO dto : matches) {
            // The label shows weekday, date and year, so matches on the same day share one
            // section, and a match on the next day starts another.
            String name = DateUtils.formatDateTime(context, dto.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR);
            // Matches come in kick-off order, so a new day starts a new section.
            if (!name.equals(section)) {
                section = name;
                items.add(new CalendarSectionItem(name));
            }
            // One row per match, placed under the last section added.
            items.add(builder.build(dto, favoritesManager, calendarManager));
        }
        return items;
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
