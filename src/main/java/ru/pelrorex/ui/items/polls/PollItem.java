/*
 * Wraps a Poll for a list row and passes the poll's id to the Item constructor, so a null poll
 * fails there. Title, variant rows and vote count start as null. The chained with-methods fill
 * them in, and each one returns this. The item_poll layout serves as the view type.
 */
package ru.pelrorex.ui.items.polls;

import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.api.model.Poll;
import ru.pelrorex.ui.items.Item;

public class PollItem extends Item {

    private Poll poll;
    private CharSequence title;
    private List<PollVariantItem> variants;
    private String votesCount;

    public PollItem(Poll poll) {
        super(poll.getId());
        this.poll = poll;
    }

    /**
     * The value is only stored; there is no getter for it here.
     */
    public PollItem withVotesCount(String votesCount) {
        this.votesCount = votesCount;
        return this;
    }

    public PollItem withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public PollItem withVariants(List<PollVariantItem> variants) {
        this.variants = variants;
        return this;
    }

    @Override
    public int getViewType() {
        return R.layout.item_poll;
    }

    public Poll getPoll() {
        return poll;
    }

    public CharSequence getTitle() {
        return title;
    }

    public List<PollVariantItem> getVariants() {
        return variants;
    }
}
