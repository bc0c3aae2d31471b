package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.util.Views;

/**
 * Holder that binds any item of its adapter; each subclass casts to the item type it shows.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called for every item of the adapter; an item of another type makes the subclass cast throw
     * ClassCastException.
     */
    public abstract void bind(Item item);

    /**
     * Generic, so callers get the view type they assign to without a cast.
     */
    protected static <T extends View> T findView(View parent, int id) {
        return Views.find(parent, id);
    }
}
