/*
 * Orders two ints as -1, 0 or 1 without subtraction.
 */
package ru.pelrorex.util;

public class CompareUtils {

    public static int compare(int lhs, int rhs) {
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }
}
