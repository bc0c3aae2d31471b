package ru.pelrorex.analytics;

/**
 * User properties, sent to Google Analytics as custom dimensions.
 */
public enum Property {
    AUTH_BY(1),
    FAVORITES_COUNT(2),
    LOCALE(3);

    /**
     * Sent as the dimension index, so changing a number moves the property to another dimension.
     */
    public final int gaDimensionId;

    Property(int gaDimensionId) {
        this.gaDimensionId = gaDimensionId;
    }
}
