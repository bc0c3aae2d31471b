/*
 * Runs CalendarManagerV17 and CalendarManagerV14 against CalendarProvider, a test content provider
 * registered under the calendar authority. It keeps its tables in an in-memory SQLite database and
 * is given the read and write permissions. V17 is expected to tag each event with a uid built from
 * the match id and a host, and V14 to find events by title and start time. Both are expected to
 * add nothing when the only calendar is read-only. Each test first adds one calendar with the
 * access level it needs.
 */
package ru.pelrorex.domain.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.domain.manager.impl.CalendarManagerV14;
import ru.pelrorex.domain.manager.impl.CalendarManagerV17;
import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.domain.model.MatchOnline;

/**
 * The calendar managers against a calendar provider registered for the test.
 */
public class CalendarManagerTest extends RobolectricBase {

    /**
     * The provider is kept so tests can add calendars and query its database directly, bypassing
     * the managers.
     */
    private CalendarProvider provider;
    private ContentResolver resolver;

    @Before
    public void registerProvider() {
        // setupContentProvider creates the provider, calls its onCreate and registers it under
        // CalendarContract.AUTHORITY, so resolver calls on calendar URIs reach it.
        provider = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // Without these grants, every query, insert and delete would throw SecurityException from
        // the provider's enforce.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void v17FindsTheEventByItsUid() {
        // Owner access is one that V17 treats as writable, as the successful addEvent below shows.
        provider.addCalendar(CalendarContract.Calendars.CAL_ACCESS_OWNER);
        CalendarManager manager = new CalendarManagerV17(resolver, RuntimeEnvironment.getApplication().getResources(),
                "ua.tribuna.com");
        MatchOnline match = match(42, 1000000L);

        assertFalse(manager.hasEvent(match));
        assertTrue(manager.addEvent(match));
        assertTrue(manager.hasEvent(match));
        // Same start time, other id: not found, because V17 matches on the uid, which carries the
        // id.
        assertFalse(manager.hasEvent(match(43, 1000000L)));

        // Reads the inserted row straight from the provider's database to check the columns V17
        // wrote.
        try (Cursor cursor = provider.db.query("Events", null, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("42@ua.tribuna.com", cursor.getString(cursor.getColumnIndex(Events.UID_2445)));
            assertEquals(1000000L, cursor.getLong(cursor.getColumnIndex(Events.DTSTART)));
            // The end is the start plus 7,200,000 ms, that is two hours.
            assertEquals(1000000L + 7200000L, cursor.getLong(cursor.getColumnIndex(Events.DTEND)));
            // The title carries the home team's name from the match built below.
            assertTrue(cursor.getString(cursor.getColumnIndex(Events.TITLE)).contains("Home"));
        }

        manager.removeEvent(match);
        assertFalse(manager.hasEvent(match));
    }

    @Test
    public void v14FindsTheEventByTitleAndKickOff() {
        // Contributor access is enough for V14 to add an event.
        provider.addCalendar(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR);
        CalendarManager manager = new CalendarManagerV14(resolver, RuntimeEnvironment.getApplication().getResources());
        MatchOnline match = match(42, 1000000L);

        assertTrue(manager.addEvent(match));
        assertTrue(manager.hasEvent(match));
        // Same id, other start time: not found, since V14 matches on title and start time rather
        // than on an id.
        assertFalse(manager.hasEvent(match(42, 2000000L)));

        manager.removeEvent(match);
        assertFalse(manager.hasEvent(match));
    }

    @Test
    public void nothingIsAddedWithoutAWritableCalendar() {
        // Read-only access: addEvent returns false and no event row is written.
        provider.addCalendar(CalendarContract.Calendars.CAL_ACCESS_READ);
        CalendarManager manager = new CalendarManagerV17(resolver, RuntimeEnvironment.getApplication().getResources(),
                "ua.tribuna.com");

        assertFalse(manager.addEvent(match(42, 1000000L)));
        assertFalse(manager.hasEvent(match(42, 1000000L)));
    }

    /**
     * Every match is in category 208 with teams "Home" and "Guest", so only the id and the time
     * differ between calls.
     */
    private static MatchOnline match(long id, long time) {
        MatchOnline match = new MatchOnline(null);
        match.setId(id);
        match.setCategoryId(208);
        match.setTime(time);
        match.setHomeTeam(team("Home"));
        match.setGuestTeam(team("Guest"));
        return match;
    }

    private static BaseMatch.Team team(String name) {
        BaseMatch.Team team = new BaseMatch.Team();
        team.setName(name);
        return team;
    }

    /**
     * The calendar provider's two tables in an in-memory database; like a device's, it refuses apps
     * without the calendar permissions.
     */
    public static class CalendarProvider extends ContentProvider {

        /**
         * Package-private so the tests can read the Events table directly.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, which is lost with the provider, so each
            // test starts empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE Calendars(_id INTEGER PRIMARY KEY, calendar_access_level INTEGER)");
            // Column names follow the CalendarContract constants the managers and tests use, such
            // as uid2445 for Events.UID_2445. Deleted defaults to 0 so inserts need not set it.
            db.execSQL("CREATE TABLE Events(_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                    + " dtstart INTEGER, dtend INTEGER, eventTimezone TEXT, uid2445 TEXT, deleted INTEGER DEFAULT 0)");
            return true;
        }

        /**
         * Inserts a calendar row with the given access level. SQLite assigns its _id, which is 1
         * for the first calendar.
         */
        public void addCalendar(int accessLevel) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, accessLevel);
            db.insert("Calendars", null, values);
        }

        private void enforce(String permission) {
            if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Needs " + permission);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            enforce(Manifest.permission.READ_CALENDAR);
            // Selection, args and sort order go straight to SQLite, so the managers' own filters
            // run unchanged.
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            enforce(Manifest.permission.WRITE_CALENDAR);
            // The new row id is appended to the URI, e.g. an events URI gets "/1" for the first
            // event.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            enforce(Manifest.permission.WRITE_CALENDAR);
            // Only the id at the end of the URI is used; the selection and args are ignored.
            return db.delete(table(uri), "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and always report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private static String table(Uri uri) {
            // A first path segment of "calendars" goes to the Calendars table; any other URI, such
            // as the events one, goes to Events.
            return uri.getPathSegments().get(0).equals("calendars") ? "Calendars" : "Events";
        }
    }
}
