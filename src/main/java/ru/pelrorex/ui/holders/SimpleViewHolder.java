package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder with no logic; its view is filled by the adapter or a callback.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Gives the adapter or a callback the row view to fill.
     */
    public View getView() {
        return itemView;
    }
}
