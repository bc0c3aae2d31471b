package ru.pelrorex.ui.builders;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.SparseArray;

import javax.inject.Inject;

/**
 * Builds the legend under a table from a string array of "abbreviation — meaning" items: the
 * abbreviations in bold, the items separated by commas. Each array is built once.
 */
public class LegendBuilder {
    private static final String DIVIDER = " — ";

    private final Resources res;
    /**
     * The cache is keyed by array resource id and kept for the builder's lifetime. Access is
     * synchronized because SparseArray is not thread-safe.
     */
    private final SparseArray<CharSequence> cache = new SparseArray<>();

    @Inject
    public LegendBuilder(Resources res) {
        this.res = res;
    }

    public synchronized CharSequence build(int arrayResId) {
        CharSequence result = cache.get(arrayResId);
        if (result == null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (String entry : res.getStringArray(arrayResId)) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                // An item without the divider is shown as it is, without bold.
                int divider = entry.indexOf(DIVIDER);
                int start = sb.length();
                sb.append(entry);
                // An item that starts with the divider has no abbreviation to make bold. For "GD —
                // goal difference" the divider is at 2, so only "GD" is bold.
                if (divider > 0) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD), start, start + divider,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            result = sb;
            // Every caller gets this same mutable instance, so callers must not change it.
            cache.put(arrayResId, result);
        }
        return result;
    }
}
