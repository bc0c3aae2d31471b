/*
 * Live match message row whose view type is fixed at construction from the content type of the
 * message, along with a flag marking the message as new.
 */
package ru.pelrorex.ui.items.match;

import ru.pelrorex.domain.model.LiveMessage;

public class LiveMessageItem extends MatchViewItem {

    public final LiveMessage message;
    public final boolean isNew;

    public LiveMessageItem(LiveMessage message, boolean isNew) {
        super(getViewType(message));
        this.message = message;
        this.isNew = isNew;
    }

    /**
     * TEXT maps to 4, IMAGE to 5 and VIDEO to 6. Any other content type throws
     * IllegalArgumentException, so building the item fails for that message.
     */
    private static int getViewType(LiveMessage message) {
        int res;
        switch (message.content.getType()) {
            case TEXT:
                res = 4;
                break;
            case IMAGE:
                res = 5;
                break;
            case VIDEO:
                res = 6;
                break;
            default:
                throw new IllegalArgumentException("Unsupported content type:" + message.content.getType());
        }
        return res;
    }
}
