/*
 * Tints a drawable with one color; SRC_IN keeps the drawable's alpha shape and replaces its
 * colors.
 */
package ru.pelrorex.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    public static void setColor(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

}
