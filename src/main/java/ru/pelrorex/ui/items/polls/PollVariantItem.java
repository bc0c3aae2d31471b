/*
 * Wraps one poll variant as a row with a fixed layout, using the variant's id as the row id, and a
 * title set by a chained withTitle call.
 */
package ru.pelrorex.ui.items.polls;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.Poll;
import ru.pelrorex.ui.items.Item;

/**
 * One answer of a poll with its shown title; the id is the variant's.
 */
public class PollVariantItem extends Item {

    private final Poll.Variant variant;
    private CharSequence title;

    public PollVariantItem(Poll.Variant variant) {
        // The variant's id is read here, so a null variant fails at construction.
        super(variant.getId());
        this.variant = variant;
    }

    public PollVariantItem withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public int getViewType() {
        return R.layout.item_poll_variant;
    }

    public Poll.Variant getVariant() {
        return variant;
    }

    public CharSequence getTitle() {
        return title;
    }
}
