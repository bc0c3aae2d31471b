package ru.pelrorex.ui.util.text;

import android.content.ActivityNotFoundException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;

/**
 * URL link that does nothing, instead of crashing, when no app can open its address.
 */
public class SafeUrlSpan extends URLSpan {

    public SafeUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        try {
            super.onClick(widget);
        } catch (ActivityNotFoundException e) {
            // no app for this address
        }
    }

    /**
     * Swaps every URLSpan of the text for a SafeUrlSpan on the same range.
     */
    public static CharSequence replaceURLSpans(CharSequence text) {
        // A copy; the spans of the input are left as they were.
        Spannable result = new SpannableString(text);
        for (URLSpan span : result.getSpans(0, result.length(), URLSpan.class)) {
            int start = result.getSpanStart(span);
            int end = result.getSpanEnd(span);
            int flags = result.getSpanFlags(span);
            result.removeSpan(span);
            // a pattern may match the character before the address too; the link starts at the address
            String url = span.getURL();
            int lead = 0;
            // Skips leading characters that are not letters or digits, but never the last one. For
            // "(x.y" lead is 1, so the address and the span both start one character later.
            while (lead < url.length() - 1 && !Character.isLetterOrDigit(url.charAt(lead))) {
                lead++;
            }
            result.setSpan(new SafeUrlSpan(url.substring(lead)), start + lead, end, flags);
        }
        return result;
    }
}
