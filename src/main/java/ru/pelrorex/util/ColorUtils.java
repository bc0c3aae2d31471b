/*
 * Builds a pressed-state drawable from a drawable resource and a color resource.
 */
package ru.pelrorex.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class ColorUtils {

    /**
     * The drawable as is, tinted with the color while pressed.
     */
    public static Drawable createStateListDrawable(Resources res, @DrawableRes int drawableId, @ColorRes int colorId) {
        // mutate() lets the tint change this copy only, not other drawables loaded from the same
        // resource.
        Drawable tinted = res.getDrawable(drawableId).mutate();
        DrawableUtils.setColor(tinted, res.getColor(colorId));

        StateListDrawable result = new StateListDrawable();
        // Pressed is added first because the first matching state wins and the empty set matches
        // every state.
        result.addState(new int[]{android.R.attr.state_pressed}, tinted);
        result.addState(new int[]{}, res.getDrawable(drawableId));
        return result;
    }
}
