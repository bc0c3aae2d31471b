package ru.pelrorex.push;

/**
 * Language the push service writes notification texts in.
 */
public enum PushLanguage {
    RU("ru");

    /**
     * The language code string, e.g. "ru" for RU.
     */
    public final String code;

    PushLanguage(String code) {
        this.code = code;
    }
}
