/*
 * A Pair of two strings, with only a constructor of its own.
 */
package ru.pelrorex.util;

import android.support.v4.util.Pair;

public class StringPair extends Pair<String, String> {

    public StringPair(String first, String second) {
        super(first, second);
    }
}
