/*
 * Base RecyclerView holder that resolves an array of column ids to views once, at construction,
 * and keeps them in columns for subclasses.
 */
package ru.pelrorex.ui.holders.table;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Row extends RecyclerView.ViewHolder {
    protected View[] columns;

    public Row(View itemView, int[] columnIds) {
        super(itemView);
        this.columns = findColumns(itemView, columnIds);
    }

    private static View[] findColumns(View rootView, int[] columnIds) {
        View[] columnViews = new View[columnIds.length];

        for (int i = 0; i < columnIds.length; ++i) {
            View columnView = rootView.findViewById(columnIds[i]);
            // The search stops at the first id missing from the layout. That slot and every later
            // slot stay null, even if later ids exist, so users of columns must null-check.
            if (columnView == null) break;
            columnViews[i] = columnView;
        }

        return columnViews;
    }
}
