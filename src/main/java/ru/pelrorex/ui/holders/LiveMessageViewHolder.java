/*
 * Base row for live broadcast messages. bind(LiveMessageItem) passes the message and a
 * bottom-border flag on to the subclass, then fades the row in if the item is new, or shows it
 * fully.
 */
package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.pelrorex.domain.model.LiveMessage;
import ru.pelrorex.ui.items.match.LiveMessageItem;
import ru.pelrorex.ui.util.AnimUtils;

/**
 * Row of the live broadcast; a message not shown before fades in.
 */
public abstract class LiveMessageViewHolder extends RecyclerView.ViewHolder {

    public LiveMessageViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(LiveMessageItem item) {
        // The bottom border is hidden exactly when the item draws no decoration after it.
        bind(item.message, !item.shouldDrawDecorationAfter());
        if (item.isNew) {
            // The row starts fully transparent and fades in over 300 ms.
            itemView.setAlpha(0f);
            AnimUtils.fadeIn(itemView, 300, null);
        } else {
            // Rows are recycled, so a reused row that was faded before must be made fully visible
            // again.
            itemView.setAlpha(1f);
        }
    }

    public abstract void bind(LiveMessage item, boolean hideBottomBorder);
}
