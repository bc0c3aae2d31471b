/*
 * Wraps each event message in a row item, keeping the input order, and serves them by position to
 * the match online list.
 */
package ru.pelrorex.ui.items.match;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.domain.model.EventMessage;

/**
 * Event rows of the match (goals, cards, substitutions, notes) in the order given.
 */
public class EventMessageItemProvider implements MatchViewItemProvider {

    private List<EventMessageItem> items = new ArrayList<>();

    public void update(List<EventMessage> messages) {
        // A fresh list replaces the old one whole, so rows from an earlier update never stay; a
        // null list throws.
        List<EventMessageItem> result = new ArrayList<>(messages.size());
        for (EventMessage message : messages) {
            result.add(new EventMessageItem(message));
        }
        items = result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EventMessageItem get(int position) {
        return items.get(position);
    }
}
