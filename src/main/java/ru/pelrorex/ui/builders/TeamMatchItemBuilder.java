package ru.pelrorex.ui.builders;

import android.content.Context;

import javax.inject.Inject;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.ui.items.calendar.CalendarMatchItem;
import ru.pelrorex.ui.util.DateTimeUtils;

/**
 * Builds the rows of a team's calendar; a team plays in several tournaments, so each row names
 * its tournament.
 */
public class TeamMatchItemBuilder extends BaseMatchBuilder<CalendarMatchItem> {

    private final Context context;

    @Inject
    public TeamMatchItemBuilder(Context context) {
        this.context = context;
    }

    public CalendarMatchItem build(MatchDTO dto, FavoritesManager favorites, CalendarManager calendar) {
        // The row is filled the same way as a calendar row, with the date and time.
        CalendarMatchItem item = init(new CalendarMatchItem(), dto,
                DateTimeUtils.formatMatchDateAndTime(context, dto.getTime()), favorites, calendar);
        // The section name is set after init so rows from different tournaments can be told apart.
        item.setSectionName(dto.getTournamentName());
        return item;
    }
}
