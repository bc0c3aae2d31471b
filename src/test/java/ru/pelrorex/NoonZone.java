package ru.pelrorex;

import org.junit.rules.ExternalResource;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * Runs a test in a time zone where it is about noon, so that the sample data's matches of an hour before and
 * three hours after now fall on today, whenever the test runs.
 */
public class NoonZone extends ExternalResource {
    private TimeZone zone;

    @Override
    protected void before() {
        // Kept so that after can restore it, since the default zone is shared by the whole JVM.
        zone = TimeZone.getDefault();
        // The offset is 12 minus the UTC hour: at 20 UTC it is -8, making local time 12:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(zone);
    }
}
