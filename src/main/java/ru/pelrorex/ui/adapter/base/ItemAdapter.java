package ru.pelrorex.ui.adapter.base;

import ru.pelrorex.ui.items.Item;

/**
 * An adapter whose rows are items, so decorations can ask each row about itself.
 */
public interface ItemAdapter {
    /**
     * Lets a decoration look up a row's item by adapter position.
     */
    Item getItem(int position);
}
