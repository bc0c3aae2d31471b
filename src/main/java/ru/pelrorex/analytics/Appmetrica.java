package ru.pelrorex.analytics;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sends events to Yandex Metrica; screens are tracked by its own activity tracking.
 */
public class Appmetrica {

    @Inject
    public Appmetrica() {
    }

    /**
     * @param screen may be null
     */
    public void track(String event, Object value, String screen) {
        // A new map per call, so attributes never carry over from one event to the next.
        Map<String, Object> attributes = new HashMap<>();
        // Every value is sent as text; a null value becomes the string "null".
        attributes.put("value", String.valueOf(value));
        if (screen != null) {
            attributes.put("screen", screen);
        }
        YandexMetrica.reportEvent(event, attributes);
    }
}
