package ru.pelrorex.ui.delegates;

import android.content.Context;
import android.widget.Toast;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.model.BaseMatch;

/**
 * Puts matches into the device calendar for the match screens.
 */
public class CalendarDelegate {
    private final Context context;
    private final CalendarManager calendarManager;

    @Inject
    public CalendarDelegate(Context context, CalendarManager calendarManager) {
        this.context = context;
        this.calendarManager = calendarManager;
    }

    /**
     * Removes the match's event if it has one, else adds it; marks the match accordingly. Tells
     * the user when there is no calendar to write to. True when the event exists now.
     */
    public boolean toggleEvent(BaseMatch<?> match) {
        // The outcome of removal is not checked, so the mark is cleared regardless. The mark is
        // set only when adding succeeds; otherwise the match stays unmarked and a toast explains
        // why.
        if (match.hasCalendarEvent()) {
            calendarManager.removeEvent(match);
            match.setHasCalendarEvent(false);
        } else if (calendarManager.addEvent(match)) {
            match.setHasCalendarEvent(true);
        } else {
            Toast.makeText(context, R.string.error_calendar_unavailable, Toast.LENGTH_LONG).show();
        }
        // Read back from the match, so it reflects whichever branch ran.
        return match.hasCalendarEvent();
    }
}
