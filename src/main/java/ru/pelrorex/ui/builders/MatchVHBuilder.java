package ru.pelrorex.ui.builders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Creates the holder of one view type of the match page list.
 */
public interface MatchVHBuilder {

    /**
     * The inflater and the parent let the holder's view be inflated against the list.
     */
    RecyclerView.ViewHolder build(LayoutInflater inflater, ViewGroup parent);
}
