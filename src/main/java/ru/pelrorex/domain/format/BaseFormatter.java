/*
 * Base class for the match formatters. It holds Resources and builds "title value" text with the
 * title in gray and the value in black.
 */
package ru.pelrorex.domain.format;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.tribuna.ua.R;

public class BaseFormatter {

    protected final Resources res;

    public BaseFormatter(Resources res) {
        this.res = res;
    }

    protected Spannable buildSpannable(String title, String value) {
        int colorDark = res.getColor(R.color.text_black);
        int colorLight = res.getColor(R.color.text_gray);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(title).append(" ").append(value);

        int titleLength = title.length();
        sb.setSpan(new ForegroundColorSpan(colorLight), 0, titleLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Starts at titleLength + 1, so the separating space gets no colour. With title "Ref", the
        // gray span covers 0–3 and the value starts at 4. The inclusive end extends the dark
        // colour to text appended later.
        sb.setSpan(new ForegroundColorSpan(colorDark), titleLength + 1, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return sb;
    }
}
