package ru.pelrorex.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * ListAdapter base for short fixed lists that inflate their rows with one inflater.
 */
public abstract class BaseSVAdapter extends android.widget.BaseAdapter {
    protected final LayoutInflater mInflater;

    /**
     * The inflater is built once from the given context and shared by all rows.
     */
    public BaseSVAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }
}
