/*
 * Converts dp to pixels and sizes drawables; adding 0.5 before truncation rounds, e.g. 3 dp at
 * density 1.5 gives 4.5+0.5, so 5.
 */
package ru.pelrorex.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

public class ResourcesUtils {

    public static int dpToPx(Resources res, float dp) {
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }

    /**
     * Each number of the array, read as dp, in pixels.
     */
    public static float[] dpToPx(TypedArray array, float defValue) {
        // No context is given, so the system density is used, and results are not rounded.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float[] result = new float[array.length()];
        for (int i = 0; i < result.length; i++) {
            // Entries missing or not numbers give defValue before scaling.
            result[i] = array.getFloat(i, defValue) * density;
        }
        return result;
    }

    /**
     * The drawable with its bounds set to the size in dp.
     */
    public static Drawable getDrawable(Resources res, @DrawableRes int id, int widthDp, int heightDp) {
        Drawable drawable = res.getDrawable(id);
        // A drawable draws within its bounds, which stay empty until set.
        drawable.setBounds(0, 0, dpToPx(res, widthDp), dpToPx(res, heightDp));
        return drawable;
    }
}
