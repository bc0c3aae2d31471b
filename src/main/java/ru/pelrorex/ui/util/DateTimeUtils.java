/*
 * Formats timestamps for display and does date arithmetic with Calendar. createRelativeDateTime
 * relies on isWithinPeriod, isToday, isYesterday and isSameDay to choose among relative, today,
 * yesterday and full-date forms. Calendar helpers use the default time zone unless one is passed.
 * The add methods clone their input, so the caller's Calendar is left unchanged.
 */
package ru.pelrorex.ui.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.tribuna.ua.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * SimpleDateFormat keeps formatting state inside the instance, so this shared formatter must
     * not be used from several threads at once.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

    /**
     * Takes seconds, not milliseconds. Any time newer than five hours ago, including future times,
     * gets a relative form. Older times from today or yesterday get a label plus HH:mm, and
     * anything else gets day, month name and time.
     */
    public static String createRelativeDateTime(Context c, long timeSecs) {
        final long timeMs = timeSecs * 1000;
        final String string;
        if (isWithinPeriod(timeMs, 5 * DateUtils.HOUR_IN_MILLIS)) {
            long diff = new Date().getTime() - timeMs;
            if (diff < DateUtils.MINUTE_IN_MILLIS) {
                string = c.getString(R.string.time_less_than_min_ago);
            } else if (diff < DateUtils.HOUR_IN_MILLIS) {
                // Rounds to the nearest minute: a diff of 150000 ms is 2.5 minutes and becomes 3.
                int mins = Math.round(diff / ((float) DateUtils.MINUTE_IN_MILLIS));
                string = mins + " " + c.getResources().getQuantityString(R.plurals.mins_ago, mins, mins);
            } else {
                // Uses the same rounding in hours, e.g. 2.6 hours becomes 3; in this branch diff
                // runs from one to about five hours.
                int hours = Math.round(diff / ((float) DateUtils.HOUR_IN_MILLIS));
                string = hours + " " + c.getResources().getQuantityString(R.plurals.hours_ago, hours, hours);
            }
        } else if (isToday(timeMs)){
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            string = c.getString(R.string.time_today) + ", " + sdf.format(new Date(timeMs));
        } else if (isYesterday(timeMs)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            string = c.getString(R.string.time_yesterday) + ", " + sdf.format(new Date(timeMs));
        } else {
            // With no locale given, the month name follows the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("d MMMM, HH:mm");
            string = sdf.format(new Date(timeMs));
        }
        return string;
    }

    /**
     * True when timeMs is no older than period, so any future time also counts.
     */
    public static boolean isWithinPeriod(long timeMs, long period) {
        return timeMs >= new Date().getTime() - period;
    }

    public static boolean isToday(long timeMs) {
        Calendar input = getCalendar(timeMs);
        Calendar today = Calendar.getInstance();
        return isSameDay(input, today);
    }

    public static boolean isYesterday(long timeMs) {
        Calendar input = getCalendar(timeMs);
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on 1 January this gives 31
        // December of the previous year.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(input, yesterday);
    }

    /**
     * Fields are read in each calendar's own time zone, and the time of day is ignored.
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar getCalendar(long timeMs) {
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(timeMs);
        return input;
    }

    /**
     * month is zero-based as in Calendar.MONTH, and the time of day stays at the current time.
     */
    public static Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * HOUR and AM_PM are cleared too, because HOUR_OF_DAY alone may be recomputed from HOUR and
     * AM_PM.
     */
    public static Calendar startOfDay(long millis, TimeZone tz) {
        Calendar day = Calendar.getInstance(tz);
        day.setTimeInMillis(millis);
        // Cleared fields fall back to zero when the calendar recomputes, which gives midnight of
        // that day in tz.
        day.clear(Calendar.HOUR_OF_DAY);
        day.clear(Calendar.HOUR);
        day.clear(Calendar.AM_PM);
        day.clear(Calendar.MINUTE);
        day.clear(Calendar.SECOND);
        day.clear(Calendar.MILLISECOND);
        return day;
    }

    public static Calendar startOfCurrentDay() {
        return startOfCurrentDay(TimeZone.getDefault());
    }

    public static Calendar startOfCurrentDay(TimeZone tz) {
        final Calendar day = Calendar.getInstance(tz);
        day.clear(Calendar.HOUR_OF_DAY);
        day.clear(Calendar.HOUR);
        day.clear(Calendar.AM_PM);
        day.clear(Calendar.MINUTE);
        day.clear(Calendar.SECOND);
        day.clear(Calendar.MILLISECOND);
        return day;
    }

    public static int currentMonth() {
        // One-based, unlike getMonth: March gives 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static Calendar addDays(Calendar c, int days) {
        Calendar n = (Calendar) c.clone();
        n.add(Calendar.DAY_OF_MONTH, days);
        return n;
    }

    public static Calendar addMonths(Calendar c, int months) {
        Calendar n = (Calendar) c.clone();
        n.add(Calendar.MONTH, months);
        return n;
    }

    public static Calendar addYears(Calendar c, int years) {
        Calendar n = (Calendar) c.clone();
        n.add(Calendar.YEAR, years);
        return n;
    }

    public static int differenceInDays(Calendar c1, Calendar c2) {
        // Compares DAY_OF_YEAR only and ignores YEAR; e.g. 10 March minus 1 March gives 9.
        return c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
    }

    public static int getYearsPassed(Date d1, Date d2){
        Calendar a = getCalendar(d1);
        Calendar b = getCalendar(d2);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        // Counts whole years from d1 to d2: 15 June 2000 to 10 June 2020 gives 20, minus 1 because
        // 10 June comes before 15 June, so 19.
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    public static String formatMatchDateAndTime(Context context, long date) {
        String dateStr = DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_DATE);
        String timeStr = DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_TIME);

        // Date and time are formatted separately using the device's date and time settings, then
        // joined with ", ".
        return String.format("%s, %s", dateStr, timeStr);
    }

    public static String formatTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);

        // The long is treated as epoch milliseconds and shown in 24-hour form in the default time
        // zone.
        return formatter.format(millis);
    }

    public static String simpleFormat(Context context, long millis) {
        // Combines a numeric date with the time in one call, following the device's format
        // settings.
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
