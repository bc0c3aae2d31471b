/*
 * Formats numbers as strings for cells, giving null for zero or "-" for values at or below zero,
 * e.g. -3 gives "-".
 */
package ru.pelrorex.util;

/**
 * Numbers to table cells: a zero cell stays empty.
 */
public class Mapper {

    public static String toNullIfZero(int value) {
        return value == 0 ? null : String.valueOf(value);
    }

    /**
     * -0.0f equals 0 too, so it also gives null.
     */
    public static String toNullIfZero(float value) {
        return value == 0 ? null : String.valueOf(value);
    }

    public static String toDashIfNonPositive(int value) {
        return value > 0 ? String.valueOf(value) : "-";
    }

    public static String[] toStr(int... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }
}
