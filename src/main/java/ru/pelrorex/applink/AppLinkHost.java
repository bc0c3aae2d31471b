package ru.pelrorex.applink;

/**
 * The kinds of object an app link or a push message can point to, by their value there.
 */
public enum AppLinkHost {
    MATCH("match"),
    NEWS("news"),
    TAG("tag");

    public final String value;

    AppLinkHost(String value) {
        this.value = value;
    }

    /**
     * Returns null for an unknown or missing value.
     */
    public static AppLinkHost ofValue(String value) {
        for (AppLinkHost host : values()) {
            // value is the receiver, so a null or unknown value matches nothing.
            if (host.value.equals(value)) {
                return host;
            }
        }
        return null;
    }
}
