/*
 * Extends the string helpers with Android span builders: colored text or substrings, a
 * medium-weight typeface range, inline images or cards, plus thousands formatting and joining.
 * Each span method wraps its input in a new SpannableString or SpannableStringBuilder and sets one
 * exclusive span on it. No state is shared between the methods.
 */
package ru.pelrorex.util.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.pelrorex.ui.util.span.CenteredImageSpan;
import ru.pelrorex.ui.util.span.CustomTypefaceSpan;
import ru.pelrorex.util.ResourcesUtils;
import ru.pelrorex.util.Typefaces;

public class TextUtils extends StringUtils {

    /**
     * This hides StringUtils.isEmpty. Calls made through TextUtils resolve here, and the body is
     * the same.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || android.text.TextUtils.getTrimmedLength(str) == 0;
    }

    public static boolean notEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    public static String abbreviateThousands(float amount) {
        // The "k" is a literal suffix, and the value is not divided. For example, 12.34f gives
        // "12.3k" and 3f gives "3k". Locale.US keeps the decimal separator a dot.
        return new DecimalFormat("#.#k", new DecimalFormatSymbols(Locale.US)).format(amount);
    }

    public static String join(CharSequence separator, Object... tokens) {
        return android.text.TextUtils.join(separator, tokens);
    }

    public static CharSequence addImage(Context context, CharSequence text, @DrawableRes int resId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Two spaces are added but only the last one holds the image, so one space separates it
        // from the text. For example, "Goal" (length 4) grows to 6 and the span covers 5..6.
        ssb.append("  ");
        int len = ssb.length();
        ImageSpan is = new ImageSpan(context, resId, DynamicDrawableSpan.ALIGN_BASELINE);
        ssb.setSpan(is, len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static CharSequence buildCard(@NonNull Resources res, @DrawableRes int id) {
        // The drawable sits on a single placeholder space, so the result is one character wide.
        Drawable drawable = ResourcesUtils.getDrawable(res, id, 10, 15);
        SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
        ssb.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableString getSpannableWithColoredText(@NonNull Context context, @NonNull CharSequence text,
                                                             @ColorRes int color) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        // The color covers the whole text, from 0 to its length.
        spannableString.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getMediumSpannable(CharSequence string, int from, int to) {
        SpannableString spannableString = new SpannableString(string);
        // from and to must lie within the string, or setSpan rejects the range.
        spannableString.setSpan(new CustomTypefaceSpan(Typefaces.getTypeface("sans-serif-medium")), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @NonNull
    public static Spannable getSpannableWithColoredSubstring(@NonNull Context context, @NonNull String str, @NonNull String subStr,
                                                             @ColorRes int color) {
        Spannable spannable = new SpannableString(str);

        // Only the first occurrence of subStr is colored; without one nothing is.
        int start = str.indexOf(subStr);
        // end is computed even when start is -1, but it is used only inside the check below. For
        // example, "Final 2:1" with "2:1" gives 6..9.
        int end = start + subStr.length();

        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }
}
