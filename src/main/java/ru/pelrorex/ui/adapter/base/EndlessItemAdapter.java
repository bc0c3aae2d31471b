/*
 * Adds one optional loading row after the last item. showLoadMoreFooter toggles it and notifies
 * its insertion or removal, and getItemCount and getItemViewType count it at the position just
 * past the items. Subclasses build its holder with onCreateFooterViewHolder when isFooterViewType
 * matches the view type.
 */
package ru.pelrorex.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.ProgressItem;

/**
 * Item list that can show a progress row after its items while the next page loads.
 */
public abstract class EndlessItemAdapter<T extends Item> extends BaseItemAdapter<T> {

    /**
     * Whether the count includes the extra row. It changes only through showLoadMoreFooter, so the
     * notifications stay matched to the count.
     */
    private boolean footerShown;

    public void showLoadMoreFooter(boolean show) {
        // Repeating the same value notifies nothing, so a second insert or a removal of a row that
        // is not there is never reported. With 20 items the footer sits at position 20 and the
        // count becomes 21.
        if (show != footerShown) {
            footerShown = show;
            // The footer always sits right after the items.
            if (show) {
                notifyItemInserted(items.size());
            } else {
                notifyItemRemoved(items.size());
            }
        }
    }

    public boolean isFooter(int position) {
        return footerShown && position == items.size();
    }

    public int getFooterViewType() {
        return ProgressItem.INSTANCE.getViewType();
    }

    public boolean isFooterViewType(int viewType) {
        return viewType == getFooterViewType();
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? getFooterViewType() : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerShown ? 1 : 0);
    }
}
