/*
 * Static helpers for table-like rows that show up to ten text columns. findColumns collects the
 * column views from a row layout once. bind, bindWithZeroDisabled, setTextColor and applyStyle
 * then fill or restyle that same array on each bind. A subclass such as SectionViewHolder keeps
 * the array and passes it back in.
 */
package ru.pelrorex.ui.holders;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.ui.views.text.RichTextView;

public class RowViewHolder extends RecyclerView.ViewHolder {

    /**
     * Column ids in display order; their count caps a row at ten columns.
     */
    private static final int[] IDS_COLUMNS = {
            R.id.column0,
            R.id.column1,
            R.id.column2,
            R.id.column3,
            R.id.column4,
            R.id.column5,
            R.id.column6,
            R.id.column7,
            R.id.column8,
            R.id.column9
    };

    public RowViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Scans the ids in order and stops at the first one missing from the layout, so columns must
     * be numbered without gaps from column0. A layout with column0, column1 and column3 yields
     * only two views. Each view found must be a RichTextView or the cast throws.
     */
    protected static RichTextView[] findColumns(View view) {
        int count = IDS_COLUMNS.length;
        List<RichTextView> columns = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            RichTextView col = (RichTextView) view.findViewById(IDS_COLUMNS[i]);

            if (col == null) {
                break;
            }

            columns.add(col);
        }

        return columns.toArray(new RichTextView[columns.size()]);
    }

    /**
     * Writes values[i] into column i, so values must hold at least as many entries as there are
     * columns; a null array clears every column instead.
     */
    protected static void bind(TextView[] columnViews, CharSequence[] values) {
        if (values != null) {
            for (int i = 0; i < columnViews.length; i++) {
                columnViews[i].setText(values[i]);
            }
        } else {
            for (int i = 0; i < columnViews.length; i++) {
                columnViews[i].setText(null);
            }
        }
    }

    /**
     * Sets one cell per value, so columnViews needs at least values.length entries. A null cell
     * shows "0" and disables its view: {"3", null} gives "3" enabled and "0" disabled.
     */
    protected static void bindWithZeroDisabled(TextView[] columnViews, CharSequence[] values) {
        for (int i = 0; i < values.length; i++) {
            TextView columnView = columnViews[i];
            CharSequence cellText = values[i];

            columnView.setText(cellText != null ? cellText : "0");
            columnView.setEnabled(cellText != null);
        }
    }

    protected static void setTextColor(TextView[] columns, int color) {
        for (TextView column : columns) {
            column.setTextColor(color);
        }
    }

    protected static void setTextColor(TextView[] columns, ColorStateList colors) {
        for (TextView column : columns) {
            column.setTextColor(colors);
        }
    }

    protected static void applyStyle(TextView[] columns, TextStyle style) {
        ColorStateList colors = style.colors;
        int size = style.size;

        for (int i = 0; i < columns.length; i++) {
            TextView column = columns[i];

            column.setTextColor(colors);
            // The style size is applied as raw pixels, not scaled units.
            column.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public static class TextStyle {
        public ColorStateList colors;
        public final int size;

        public TextStyle(ColorStateList colors, int size) {
            this.colors = colors;
            this.size = size;
        }
    }
}
