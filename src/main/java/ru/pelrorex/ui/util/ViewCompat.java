/*
 * Wraps view calls that differ by platform level or need the app's fonts, so callers make one call
 * either way.
 */
package ru.pelrorex.ui.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import ru.pelrorex.util.Typefaces;

public class ViewCompat {

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        // setBackground exists from Jelly Bean (API 16); older releases only have
        // setBackgroundDrawable, whose deprecation warning the annotation silences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Sets the font family by name, from the fonts the app ships.
     */
    public static void setTypeface(TextView view, String family) {
        view.setTypeface(Typefaces.getTypeface(family));
    }
}
