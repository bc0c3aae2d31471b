/*
 * Finds a view by id and casts it to whatever type the caller assigns it to; a wrong type fails
 * with ClassCastException at the call site, and an unknown id gives null.
 */
package ru.pelrorex.ui.util;

import android.app.Activity;
import android.view.View;

public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
