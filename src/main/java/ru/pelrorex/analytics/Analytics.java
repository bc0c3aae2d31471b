package ru.pelrorex.analytics;

import javax.inject.Inject;

/**
 * The app's analytics: events go to Yandex Metrica and Google Analytics, user properties and
 * screens to Google Analytics.
 */
public class Analytics {

    private final Appmetrica appmetrica;
    private final GA ga;

    @Inject
    public Analytics(Appmetrica appmetrica, GA ga) {
        this.appmetrica = appmetrica;
        this.ga = ga;
    }

    public void track(String event, Object value) {
        // Appmetrica gets a null screen here, so its event carries no screen attribute.
        appmetrica.track(event, value, null);
        ga.track(event, value);
    }

    public void track(String event, Object value, String screen) {
        appmetrica.track(event, value, screen);
        ga.track(event, value, screen);
    }

    /**
     * Properties and screen starts go only to ga, never to Appmetrica.
     */
    public void trackProperty(Property property, Object value) {
        ga.trackProperty(property, value);
    }

    public void trackScreenStart(String screenName) {
        ga.trackScreenStart(screenName);
    }
}
