/*
 * Sends every analytics hit to two Google Analytics trackers in turn, so each event, property and
 * screen view is reported identically to both. The constructor creates both trackers from the
 * shared GoogleAnalytics instance. Each public method builds a hit map with a private builder
 * helper and sends it through sportsTracker and then cpTracker.
 */
package ru.pelrorex.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import javax.inject.Inject;

public class GA {

    private Tracker sportsTracker;
    private Tracker cpTracker;

    @Inject
    public GA(Context ctx) {
        final GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(ctx);
        sportsTracker = googleAnalytics.newTracker("UA-00000000-1");
        cpTracker = googleAnalytics.newTracker("UA-00000000-2");
    }

    /**
     * Sends an event hit with the event name as category and the value's string form as action. A
     * null value becomes the text "null" through String.valueOf.
     */
    public void track(String event, Object value) {
        sportsTracker.send(createEventAttributes(event, value));
        cpTracker.send(createEventAttributes(event, value));
    }

    /**
     * Same as the two-argument form, except that screen goes into the event label.
     */
    public void track(String event, Object value, String screen) {
        sportsTracker.send(createEventAttributes(event, value, screen));
        cpTracker.send(createEventAttributes(event, value, screen));
    }

    /**
     * Sends an event that carries only a custom dimension, whose index comes from
     * property.gaDimensionId. No category or action is set.
     */
    public void trackProperty(Property property, Object value) {
        sportsTracker.send(createPropertyAttributes(property, value));
        cpTracker.send(createPropertyAttributes(property, value));
    }

    /**
     * setScreenName is stored on each tracker and applies to this hit and later ones, so it must
     * come before send. The one screen-view map is reused for both trackers.
     */
    public void trackScreenStart(String screenName) {
        Map<String, String> attributesMap = new HitBuilders.ScreenViewBuilder().build();
        sportsTracker.setScreenName(screenName);
        sportsTracker.send(attributesMap);

        cpTracker.setScreenName(screenName);
        cpTracker.send(attributesMap);
    }

    private Map<String, String> createEventAttributes(String event, Object value) {
        return new HitBuilders.EventBuilder()
                .setCategory(event)
                .setAction(String.valueOf(value))
                .build();
    }

    private Map<String, String> createEventAttributes(String event, Object value, String details) {
        return new HitBuilders.EventBuilder()
                .setCategory(event)
                .setAction(String.valueOf(value))
                .setLabel(details)
                .build();
    }

    private Map<String, String> createPropertyAttributes(Property property, Object value) {
        return new HitBuilders.EventBuilder()
                .setCustomDimension(property.gaDimensionId, String.valueOf(value))
                .build();
    }
}
