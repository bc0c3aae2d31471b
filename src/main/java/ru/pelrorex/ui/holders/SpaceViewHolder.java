/*
 * Gives a spacer row a fixed height, set once when the holder is made.
 */
package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Empty gap row of a fixed height in pixels.
 */
public class SpaceViewHolder extends RecyclerView.ViewHolder {

    public SpaceViewHolder(View itemView, int height) {
        super(itemView);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A view not inflated into a parent may lack layout params; then full-width ones are made.
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        itemView.setLayoutParams(params);
    }
}
