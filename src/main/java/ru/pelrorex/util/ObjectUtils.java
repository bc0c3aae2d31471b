/*
 * Unboxes an Integer, using the default when it is null.
 */
package ru.pelrorex.util;

public class ObjectUtils {

    public static int toInt(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }
}
