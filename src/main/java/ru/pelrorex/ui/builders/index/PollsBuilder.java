/*
 * Maps each poll to a PollItem in input order. The HTML titles of the poll and of each answer are
 * parsed into styled text, and a plural-aware votes line is added. The polls list must not be
 * null, because its size is read before the loop.
 */
package ru.pelrorex.ui.builders.index;

import android.content.Context;
import android.text.Html;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.Poll;
import ru.pelrorex.ui.items.polls.PollItem;
import ru.pelrorex.ui.items.polls.PollVariantItem;
import ru.pelrorex.util.CollectionUtils;

/**
 * Builds the polls of the home page with their answers and each answer's share of the votes.
 */
public class PollsBuilder {
    private final Context ctx;

    @Inject
    public PollsBuilder(Context context) {
        this.ctx = context;
    }

    public List<PollItem> build(List<Poll> polls) {
        List<PollItem> items = new ArrayList<>(polls.size());
        for (Poll poll : polls) {
            // A poll whose variants list is null gets an empty answer list instead of a
            // NullPointerException.
            List<Poll.Variant> variants = CollectionUtils.emptyIfNull(poll.getVariants());
            List<PollVariantItem> variantItems = new ArrayList<>(variants.size());
            for (Poll.Variant variant : variants) {
                variantItems.add(new PollVariantItem(variant)
                        .withTitle(Html.fromHtml(variant.getTitle())));
            }
            int votes = poll.getVotes();
            items.add(new PollItem(poll)
                    .withTitle(Html.fromHtml(poll.getTitle()))
                    .withVotesCount(ctx.getResources().getQuantityString(R.plurals.votes, votes, votes))
                    .withVariants(variantItems));
        }
        return items;
    }
}
