/*
 * Computes a player's age from a timestamp string and formats it as a localized plural string.
 */
package ru.pelrorex.ui.util;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PlayerHelper {
    private static final long ONE_YEAR_IN_MILLIS = TimeUnit.DAYS.toMillis(365L);

    public static String getAgeString(Resources res, String timeString) {
        // 1995-04-02 00:00:00
        String out = null;
        // Parsed in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date parsedTimestamp = null;
        try {
            parsedTimestamp = dateFormat.parse(timeString);
        } catch (ParseException e) {
            // an unparsable date yields null
        }
        // Null is returned when the string does not parse; the year count serves as both the
        // plural quantity and the format argument.
        if (parsedTimestamp != null) {
            int yearsPassed = getYearsPassed(parsedTimestamp.getTime());
            out = res.getQuantityString(R.plurals.ages, yearsPassed, yearsPassed);
        }

        return out;
    }

    public static int getYearsPassed(long previousTime) {
        long nowInMillis = System.currentTimeMillis();
        long yearsInMillis = nowInMillis - previousTime;
        // Divides by a fixed 365-day year and truncates, so 729 days gives 1; a time less than a
        // year ahead gives 0.
        return (int) (yearsInMillis / ONE_YEAR_IN_MILLIS);
    }
}
