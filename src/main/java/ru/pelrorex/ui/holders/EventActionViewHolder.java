package ru.pelrorex.ui.holders;

import ru.pelrorex.ui.adapter.MatchViewAdapter;
import ru.pelrorex.ui.items.match.EventMessageItem;
import ru.pelrorex.ui.views.match.MatchEventActionView;

/**
 * Goal, card or substitution of the match events list, drawn on the timeline.
 */
public class EventActionViewHolder extends EventMessageViewHolder {

    private final MatchEventActionView view;

    /**
     * Event rows carry no video, so the video callback is not kept.
     */
    public EventActionViewHolder(MatchEventActionView view, MatchViewAdapter.VideoCallback videoCallback) {
        super(view, null);
        this.view = view;
    }

    @Override
    public void bind(EventMessageItem item, int position, int count) {
        // Flags for the first and last row of count. A single row gets both.
        view.bind(item.message, position == 0, position == count - 1);
    }
}
