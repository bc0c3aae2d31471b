/*
 * Turns a list of matches that is already loaded into calendar rows, with no network call. It
 * walks the matches in the order given and adds a CalendarSectionItem each time the month-and-year
 * label changes, then the match row from TeamMatchItemBuilder. The builder gets the favorites and
 * calendar managers so that it can set the marks. The matches come from withParams; a null list
 * gives an empty result.
 */
package ru.pelrorex.task.team;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.TeamMatchItemBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.calendar.CalendarSectionItem;

/**
 * Builds a team's calendar from its loaded matches: a section per month, each match marked when
 * followed or already in the device calendar.
 */
public class BuildTeamCalendarTask extends TaskBase<List<Item>> {

    private final Context context;
    private final FavoritesManager favoritesManager;
    private final CalendarManager calendarManager;
    private final TeamMatchItemBuilder builder;
    private List<MatchDTO> matches;

    @Inject
    public BuildTeamCalendarTask(Context context, FavoritesManager favoritesManager,
                                 CalendarManager calendarManager, TeamMatchItemBuilder builder) {
        this.context = context;
        this.favoritesManager = favoritesManager;
        this.calendarManager = calendarManager;
        this.builder = builder;
    }

    public BuildTeamCalendarTask withParams(List<MatchDTO> matches) {
        this.matches = matches;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext taskContext) throws Exception {
        List<Item> items = new ArrayList<>();
        if (matches == null) {
            return items;
        }
        // Starts as null, so the first match always opens a section.
        String section = null;
        for (MatchDTO dto : matches) {
            // These flags show the month and the year but not the day, so two matches in the same
            // month get the same label and share one section.
            String name = DateUtils.formatDateTime(context, dto.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
            // Matches come in kick-off order, so a new month starts a new section.
            if (!name.equals(section)) {
                // If the list were not sorted, one month could show up as several separate
                // sections.
                section = name;
                items.add(new CalendarSectionItem(name));
            }
            // One row per match, so each match sits under the last section added.
            items.add(builder.build(dto, favoritesManager, calendarManager));
        }
        return items;
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
