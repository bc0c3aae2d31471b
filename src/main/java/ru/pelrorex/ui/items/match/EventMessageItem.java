/*
 * Match event row that sets its view type from the message before the superclass constructor runs,
 * so the helper must be static. Any typed message gets 8, MessageType.NONE gets 7, and no
 * decoration follows the row.
 */
package ru.pelrorex.ui.items.match;

import ru.pelrorex.domain.model.EventMessage;
import ru.pelrorex.domain.model.MessageType;

public class EventMessageItem extends MatchViewItem {

    public final EventMessage message;

    public EventMessageItem(EventMessage message) {
        super(getViewType(message));
        this.message = message;
    }

    @Override
    public boolean shouldDrawDecorationAfter() {
        return false;
    }

    private static int getViewType(EventMessage message) {
        int res;
        if (message.getType() != MessageType.NONE) res = 8;
        else res = 7;
        return res;
    }
}
