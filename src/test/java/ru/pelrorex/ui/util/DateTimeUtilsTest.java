/*
 * Checks how DateTimeUtils turns a Unix time in seconds into text relative to now, and how it
 * finds the midnight that starts a day in a given zone. Expected strings are built from the app's
 * own string and plural resources, so the checks hold whatever the resource wording is.
 */
package ru.pelrorex.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;

public class DateTimeUtilsTest extends RobolectricBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * createRelativeDateTime takes whole seconds, so the millisecond clock is divided by 1000
     * before the offset is subtracted.
     */
    private static long secondsAgo(long seconds) {
        return System.currentTimeMillis() / 1000 - seconds;
    }

    @Test
    public void recentTimesReadAsRelative() {
        // Ten seconds ago gives the fixed under-a-minute string, and 45 minutes gives the count
        // before the plural word. 100 minutes is 1 h 40 min and is expected to read as 2 hours, so
        // the hour count is not simply truncated.
        assertEquals(ctx.getString(com.tribuna.ua.R.string.time_less_than_min_ago),
                DateTimeUtils.createRelativeDateTime(ctx, secondsAgo(10)));
        assertEquals("45 " + ctx.getResources().getQuantityString(com.tribuna.ua.R.plurals.mins_ago, 45, 45),
                DateTimeUtils.createRelativeDateTime(ctx, secondsAgo(45 * 60)));
        assertEquals("2 " + ctx.getResources().getQuantityString(com.tribuna.ua.R.plurals.hours_ago, 2, 2),
                DateTimeUtils.createRelativeDateTime(ctx, secondsAgo(100 * 60)));
    }

    @Test
    public void olderTimesReadAsDayAndTime() {
        // Ten days back is past the relative range; the test formats it with SimpleDateFormat in
        // the default zone and locale as day, month name and time.
        long old = secondsAgo(10L * 24 * 3600);
        assertEquals(new SimpleDateFormat("d MMMM, HH:mm").format(new Date(old * 1000)),
                DateTimeUtils.createRelativeDateTime(ctx, old));
        long yesterday = secondsAgo(24 * 3600);
        // Exactly one day back only has to start with the yesterday word and a comma; the time
        // after it is not checked.
        assertTrue(DateTimeUtils.createRelativeDateTime(ctx, yesterday)
                .startsWith(ctx.getString(com.tribuna.ua.R.string.time_yesterday) + ", "));
    }

    @Test
    public void aDayStartsAtMidnightWhateverTheHour() {
        // 1495285200000 minus 1495238400000 is 46 800 000 ms, which is 13 hours, so in UTC
        // startOfDay must drop exactly the 13:00 part.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // 20 May 2017, 13:00 UTC
        assertEquals(1495238400000L, DateTimeUtils.startOfDay(1495285200000L, utc).getTimeInMillis());
        // The offset of 15 minus the current UTC hour always puts local time at 15:xx; at 09:xx
        // UTC, for example, the offset is +6. The hour stays between -8 and +15, inside the
        // allowed range, so midnight is checked in an afternoon whenever the test runs.
        TimeZone afternoon = TimeZone.getTimeZone(ZoneOffset.ofHours(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour()));
        assertEquals(0, DateTimeUtils.startOfCurrentDay(afternoon).get(Calendar.HOUR_OF_DAY));
    }
}
