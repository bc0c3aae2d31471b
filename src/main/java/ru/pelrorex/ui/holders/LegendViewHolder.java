package ru.pelrorex.ui.holders;

import android.view.View;

import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.views.text.RichTextView;

/**
 * Legend under a table: one text per column view of the layout.
 */
public class LegendViewHolder extends RowViewHolder {

    private final RichTextView[] columns;

    public LegendViewHolder(View itemView) {
        super(itemView);
        // Columns are looked up once per holder, so each bind only sets texts.
        columns = findColumns(itemView);
    }

    public void bind(LegendItem item) {
        bind(columns, item.values);
    }
}
