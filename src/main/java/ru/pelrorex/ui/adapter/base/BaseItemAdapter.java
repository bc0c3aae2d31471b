package ru.pelrorex.ui.adapter.base;

import android.support.v7.widget.RecyclerView;

import ru.pelrorex.ui.items.Item;

/**
 * Adapter over items: an item's view type is its layout id and its id is the item's own.
 */
public abstract class BaseItemAdapter<T extends Item> extends BaseAdapter<T> {

    /**
     * 0 for a position with no item, e.g. one past the end, so callers may look ahead.
     */
    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item != null ? item.getViewType() : 0;
    }

    /**
     * Positions without an item report NO_ID; others report the item's own id, used when the
     * adapter has stable ids.
     */
    @Override
    public long getItemId(int position) {
        T item = getItem(position);
        return item != null ? item.getId() : RecyclerView.NO_ID;
    }
}
