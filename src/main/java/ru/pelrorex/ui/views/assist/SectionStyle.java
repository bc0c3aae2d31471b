package ru.pelrorex.ui.views.assist;

import android.content.res.Resources;
import android.graphics.Color;

import com.tribuna.ua.R;

/**
 * Background and text colour of a table's section row.
 */
public class SectionStyle {

    /**
     * Colour values, not resource ids.
     */
    public final int bgColor;
    public final int textColor;

    public SectionStyle(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    /**
     * Header of a table part: white text on the primary colour.
     */
    public static SectionStyle buildHeaderSectionStyle(Resources res) {
        // The colours are read when the style is built; a style made earlier keeps the colours it
        // had.
        return new SectionStyle(res.getColor(R.color.primary), Color.WHITE);
    }

    /**
     * Totals row: dark text on the odd row colour.
     */
    public static SectionStyle buildTotalSectionStyle(Resources res) {
        return new SectionStyle(res.getColor(R.color.row_odd), res.getColor(R.color.text_black));
    }
}
