package ru.pelrorex.ui.views.sections;

import android.content.Context;
import android.view.View;

import java.util.Map;

import ru.pelrorex.ui.holders.polls.PollViewHolder;
import ru.pelrorex.util.callbacks.ICallback;

/**
 * Home page section of polls. On create it asks for the user's choice in each poll; the answers
 * (and the user's own votes) come back through updateSelectedVariant and incrementVotesCount.
 */
public class PollsSectionView extends ListSectionView {

    private ICallback<Long> selectionUpdateRequester;
    private Map<Long, PollViewHolder> holders;

    /**
     * Removing the last divider keeps the section from ending on a line under its final poll.
     */
    public PollsSectionView(Context context) {
        super(context);
        withRemovingLastDivider(true);
    }

    public PollsSectionView withSelectionUpdateRequester(ICallback<Long> selectionUpdateRequester) {
        this.selectionUpdateRequester = selectionUpdateRequester;
        return this;
    }

    public PollsSectionView withHolders(Map<Long, PollViewHolder> holders) {
        this.holders = holders;
        return this;
    }

    @Override
    public PollsSectionView withTitle(CharSequence title) {
        super.withTitle(title);
        return this;
    }

    @Override
    public PollsSectionView withItems(View[] items) {
        super.withItems(items);
        return this;
    }

    /**
     * When a requester is set, holders must be set before create(); each poll id is requested once
     * per create.
     */
    @Override
    public PollsSectionView create() {
        super.create();
        if (selectionUpdateRequester != null) {
            // An empty map sends no requests; answers arrive later through updateSelectedVariant.
            for (Long pollId : holders.keySet()) {
                selectionUpdateRequester.handle(pollId);
            }
        }
        return this;
    }

    /**
     * Shows the results of the poll with the user's variant marked; 0 means no choice yet.
     */
    public void updateSelectedVariant(long pollId, long variantId) {
        // A poll id missing from the map is ignored, so late answers for polls not shown do
        // nothing.
        PollViewHolder holder = holders.get(pollId);
        if (holder != null) {
            holder.updateSelectedVariant(variantId);
        }
    }

    /**
     * Counts the user's new vote in the poll.
     */
    public void incrementVotesCount(long pollId) {
        // As in updateSelectedVariant, an unknown poll id is skipped.
        PollViewHolder holder = holders.get(pollId);
        if (holder != null) {
            holder.incrementVotesCount();
        }
    }
}
