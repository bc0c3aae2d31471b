/*
 * Renders a poll: a title, the total vote count and one inflated row per variant, where a tap on a
 * row asks the VoteCallback to record a vote. bindData rebuilds all variant rows and fills two
 * maps keyed by variant id, one holding the items and one holding their row holders. The UI is not
 * changed by the tap itself. updateSelectedVariant computes each variant's percentage from its
 * bound share plus any votes added through incrementVotesCount, so increments count only if they
 * are made before it runs.
 */
package ru.pelrorex.ui.holders.polls;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.polls.PollItem;
import ru.pelrorex.ui.items.polls.PollVariantItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.text.RichTextView;
import ru.pelrorex.util.callbacks.VoteCallback;

public class PollViewHolder extends BaseItemHolder<PollItem> {
    private RichTextView title;
    private LinearLayout variantsContainer;
    /**
     * Filled in the same loop as holdersById, so both maps have the same keys. bindData must run
     * before updateSelectedVariant, because both maps are created there.
     */
    private Map<Long, PollVariantItem> variantsById;
    private Map<Long, PollVariantViewHolder> holdersById;
    private TextView votes;
    private VoteCallback onVote;

    /**
     * Starts equal to boundVotesCount on each bind and grows only through incrementVotesCount.
     */
    private int votesCount;

    /**
     * The count the poll was bound with; votesCount beyond it is the user's vote, counted here.
     */
    private int boundVotesCount;

    public PollViewHolder(View view, VoteCallback onVote) {
        super(view);
        this.title = Views.find(view, R.id.title);
        this.votes = Views.find(view, R.id.votes_count);
        this.variantsContainer = Views.find(view, R.id.variants_container);
        this.onVote = onVote;
    }

    @Override
    public void bindData(final PollItem pollItem) {
        title.setText(pollItem.getTitle());
        // Both counts are reset together, which drops any increment left from a previous bind of
        // this holder.
        votesCount = boundVotesCount = pollItem.getPoll().getVotes();
        // getQuantityString chooses the plural form for the count and also uses the count as the
        // format argument.
        votes.setText(itemView.getResources().getQuantityString(R.plurals.votes, votesCount, votesCount));
        // Old variant rows are removed first, so rebinding a recycled holder does not append a
        // second set of rows.
        variantsContainer.removeAllViews();

        final List<PollVariantItem> variants = pollItem.getVariants();
        // The maps are cleared and reused across binds instead of being reallocated.
        if (variantsById != null) {
            variantsById.clear();
        } else {
            variantsById = new HashMap<>(variants.size());
        }
        if (holdersById != null) {
            holdersById.clear();
        } else {
            holdersById = new HashMap<>(variants.size());
        }

        for (final PollVariantItem variantItem : variants) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            View variantView = inflater.inflate(R.layout.item_poll_variant, variantsContainer, false);

            PollVariantViewHolder vh = new PollVariantViewHolder(variantView);
            vh.bindData(variantItem);
            // The listener only reports the poll and variant ids; the display changes later,
            // through the methods below.
            variantView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long pollId = pollItem.getId();
                    long variantId = variantItem.getId();
                    onVote.handle(pollId, variantId);
                }
            });
            variantsContainer.addView(variantView);

            variantsById.put(variantItem.getId(), variantItem);
            holdersById.put(variantItem.getId(), vh);
        }
    }

    public void updateSelectedVariant(long selectedVariantId) {
        // An id of 0 means no selection and leaves every row untouched.
        if (selectedVariantId != 0L) {
            Set<Map.Entry<Long, PollVariantViewHolder>> entrySet = holdersById.entrySet();

            for (Map.Entry<Long, PollVariantViewHolder> e : entrySet) {
                long variantId = e.getKey();
                PollVariantItem item = variantsById.get(variantId);
                PollVariantViewHolder vh = holdersById.get(variantId);
                boolean selected = variantId == selectedVariantId;
                // The variant's votes are got back from its share of the bound count; the user's vote
                // counted here goes to the chosen one, so the shares include it as the count does.
                int votes = Math.round(item.getVariant().getVotesPercent() * boundVotesCount / 100f)
                        + (selected ? votesCount - boundVotesCount : 0);
                // Example: with 4 bound votes and one added vote, votesCount is 5. A chosen
                // variant at 50% gets 2+1=3 votes, which is 60%. An unchosen variant at 25% gets 1
                // vote, which is 20%. If the count is 0, 0/0 gives NaN, which Math.round turns
                // into 0.
                vh.updateAfterSelection(selected, Math.round(100f * votes / votesCount));
            }
        }
    }

    public void incrementVotesCount() {
        // Only the count label changes; the variant percentages are not recomputed until
        // updateSelectedVariant runs.
        votesCount++;
        votes.setText(itemView.getResources().getQuantityString(R.plurals.votes, votesCount, votesCount));
    }
}
