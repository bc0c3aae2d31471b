package ru.pelrorex.domain.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

import java.util.TimeZone;

import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.ui.util.MatchHelper;

/**
 * Puts matches into the device calendar through its content provider: an event titled with both
 * teams, from kick-off for the length of a match. How an event is told to be a match's depends on
 * the Android version.
 */
public abstract class CalendarManager {

    protected final ContentResolver resolver;
    private final Resources res;

    protected CalendarManager(ContentResolver resolver, Resources res) {
        this.resolver = resolver;
        this.res = res;
    }

    public boolean hasEvent(BaseMatch<?> match) {
        return findEventId(match) != -1;
    }

    /**
     * Adds the event to the first calendar the user may write to; false when there is none.
     */
    public boolean addEvent(BaseMatch<?> match) {
        // Access level CONTRIBUTOR or above picks calendars that accept new events. queryId sorts
        // by _ID, so the lowest id wins.
        long calendarId = queryId(Calendars.CONTENT_URI, Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(Calendars.CAL_ACCESS_CONTRIBUTOR)});
        if (calendarId == -1) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, getTitle(match));
        values.put(Events.DTSTART, match.getTime());
        // The end is kick-off plus the category's match length. Both are epoch milliseconds, as
        // DTSTART and DTEND take.
        values.put(Events.DTEND, match.getTime() + MatchHelper.getMatchDurationByCategory(match.getCategoryId()));
        // The calendar provider refuses an event insert without EVENT_TIMEZONE.
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Without this key, findEventId cannot find the event, so hasEvent and removeEvent would
        // miss it.
        putMatchKey(values, match);
        resolver.insert(Events.CONTENT_URI, values);
        return true;
    }

    public void removeEvent(BaseMatch<?> match) {
        long eventId = findEventId(match);
        // With no event found there is nothing to delete.
        if (eventId != -1) {
            resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, eventId), null, null);
        }
    }

    protected String getTitle(BaseMatch<?> match) {
        return MatchHelper.getTeamNames(res, match.getHomeTeam().getName(), match.getGuestTeam().getName());
    }

    /**
     * Id of the match's event, -1 when it has none.
     */
    protected abstract long findEventId(BaseMatch<?> match);

    /**
     * Marks a new event as the match's, so findEventId finds it.
     */
    protected abstract void putMatchKey(ContentValues values, BaseMatch<?> match);

    /**
     * First _ID the query gives, -1 for none; also -1 while the user has not allowed calendar
     * access, so match lists still show.
     */
    protected long queryId(Uri uri, String selection, String[] args) {
        // Sorting by _ID makes the first row the lowest id.
        try (Cursor cursor = resolver.query(uri, new String[]{BaseColumns._ID}, selection, args, BaseColumns._ID)) {
            // A null cursor also gives -1.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (SecurityException e) {
            return -1;
        }
    }
}
