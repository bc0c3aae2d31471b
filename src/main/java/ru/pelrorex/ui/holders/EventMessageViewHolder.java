package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.pelrorex.ui.items.match.EventMessageItem;
import ru.pelrorex.ui.views.match.MatchEventMessageTextView;

/**
 * Plain note of the match events list.
 */
public class EventMessageViewHolder extends RecyclerView.ViewHolder {

    private final MatchEventMessageTextView textView;

    /**
     * The caller supplies the text view, and the holder keeps it for every later bind of this row.
     */
    public EventMessageViewHolder(View itemView, MatchEventMessageTextView textView) {
        super(itemView);
        this.textView = textView;
    }

    /**
     * Position and count are those of the row within the events list.
     */
    public void bind(EventMessageItem item, int position, int count) {
        // A recycled row gets this item's message in place of the text it showed before.
        textView.bind(item.message);
    }
}
