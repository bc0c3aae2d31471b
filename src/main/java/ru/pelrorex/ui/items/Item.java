package ru.pelrorex.ui.items;

import ru.pelrorex.api.params.DocType;

/**
 * Row of a list; the view type is the layout id of the row in most adapters.
 */
public abstract class Item {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private long id;

    public Item() {
    }

    public Item(long id) {
        this.id = id;
    }

    public abstract int getViewType();

    public long getId() {
        return id;
    }

    /**
     * Whether a divider may be drawn above this row.
     */
    public boolean shouldDrawDecorationBefore() {
        // Defaults allow dividers on both sides; subclasses turn one side off.
        return true;
    }

    /**
     * Whether a divider may be drawn below this row.
     */
    public boolean shouldDrawDecorationAfter() {
        return true;
    }

    /**
     * Whether the row opens in the swipeable content screen.
     */
    public boolean isSwipeable() {
        return false;
    }

    /**
     * 0 for rows that are no document.
     */
    public int getDocTypeId() {
        return 0;
    }

    /**
     * Null for rows that are no document.
     */
    public DocType getDocType() {
        // Built from getDocTypeId, so a subclass overrides only the id to become a document.
        return DocType.byId(getDocTypeId());
    }
}
