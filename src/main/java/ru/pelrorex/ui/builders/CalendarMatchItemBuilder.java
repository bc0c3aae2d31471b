package ru.pelrorex.ui.builders;

import android.content.Context;

import javax.inject.Inject;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.ui.items.calendar.CalendarMatchItem;
import ru.pelrorex.ui.util.DateTimeUtils;

/**
 * Builds the match rows of calendars (tournament, head-to-head, a team's next matches).
 */
public class CalendarMatchItemBuilder extends BaseMatchBuilder<CalendarMatchItem> {

    /**
     * The context is used only to format the match date and time.
     */
    private final Context context;

    @Inject
    public CalendarMatchItemBuilder(Context context) {
        this.context = context;
    }

    /**
     * A row without the subscribe and calendar buttons, e.g. for past meetings.
     */
    public CalendarMatchItem build(MatchDTO dto) {
        // The null managers make init leave out both the subscribe and the calendar button.
        return build(new CalendarMatchItem(), dto, null, null);
    }

    public CalendarMatchItem build(MatchDTO dto, FavoritesManager favorites, CalendarManager calendar) {
        return build(new CalendarMatchItem(), dto, favorites, calendar);
    }

    /**
     * Fills the given row, so a subclass such as TeamFeedMatchItem gets the same data.
     */
    public <I extends CalendarMatchItem> I build(I item, MatchDTO dto, FavoritesManager favorites,
                                                 CalendarManager calendar) {
        // Each row's time includes the date, because a calendar spans many days.
        return init(item, dto, DateTimeUtils.formatMatchDateAndTime(context, dto.getTime()),
                favorites, calendar);
    }
}
