/*
 * Subclasses fill their views from one typed item in bindData, which the adapter calls on each
 * bind.
 */
package ru.pelrorex.ui.holders.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.pelrorex.ui.items.Item;

/**
 * Holder typed by the item it shows.
 */
public abstract class BaseItemHolder<T extends Item> extends RecyclerView.ViewHolder {

    public BaseItemHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);
}
