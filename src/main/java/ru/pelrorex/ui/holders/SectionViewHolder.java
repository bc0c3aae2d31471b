/*
 * Header row of a table section. The constructor finds the optional title and the numbered columns
 * and sets the columns in a medium sans-serif face. apply recolours the row from a SectionStyle,
 * and bind fills the title and column values from a SectionItem.
 */
package ru.pelrorex.ui.holders;

import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.util.ViewCompat;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.assist.SectionStyle;
import ru.pelrorex.ui.views.text.RichTextView;

public class SectionViewHolder extends RowViewHolder {

    private TextView titleView;
    private RichTextView[] columnViews;

    public SectionViewHolder(View itemView) {
        super(itemView);

        titleView = Views.find(itemView, R.id.title);
        columnViews = findColumns(itemView);

        setFontFamily(columnViews);
    }

    /**
     * Same as the one-argument form, then colours only the columns; the title keeps its layout
     * colour until apply runs.
     */
    public SectionViewHolder(View itemView, @ColorInt int textColor) {
        this(itemView);

        setTextColor(columnViews, textColor);
    }

    public void apply(SectionStyle style) {
        itemView.setBackgroundColor(style.bgColor);

        // Some section layouts have no title view, as in bind.
        if (titleView != null) {
            titleView.setTextColor(style.textColor);
        }
        setTextColor(columnViews, style.textColor);
    }

    public void bind(SectionItem item) {
        if (titleView != null) {
            titleView.setText(item.getTitle());
        }

        // A null values array from the item clears every column.
        bind(columnViews, item.getValues());
    }

    private static void setFontFamily(RichTextView[] columnViews) {
        for (int i = 0; i < columnViews.length; i++) {
            // Runs once per holder at construction, so later binds and apply calls leave the
            // typeface unchanged.
            ViewCompat.setTypeface(columnViews[i], "sans-serif-medium");
        }
    }
}
