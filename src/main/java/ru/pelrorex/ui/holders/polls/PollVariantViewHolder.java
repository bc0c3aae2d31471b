/*
 * Displays one poll answer as a title, a percentage label and a bar. bindData puts the row in its
 * unvoted state. After a vote, the owning poll calls updateAfterSelection, which fills in the
 * percentage, puts the chosen title in medium weight and animates the bar up to the share.
 */
package ru.pelrorex.ui.holders.polls;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.polls.PollVariantItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.PollBar;
import ru.pelrorex.ui.views.text.RichTextView;

public class PollVariantViewHolder extends BaseItemHolder<PollVariantItem> {
    private RichTextView title;
    private TextView votesPercent;
    private PollBar bar;

    public PollVariantViewHolder(View view) {
        super(view);

        bar = Views.find(view, R.id.bar);
        title = Views.find(view, R.id.title);
        votesPercent = Views.find(view, R.id.votes_percent);
    }

    @Override
    public void bindData(PollVariantItem item) {
        title.setText(item.getTitle());
        // The regular font is set explicitly so that a rebind undoes the medium weight
        // updateAfterSelection may have applied.
        title.setFontFamily("sans-serif-regular");
        // The label stays empty and the bar stays at zero until a vote is made.
        votesPercent.setText("");
        bar.setProgress(0);
    }

    public void updateAfterSelection(boolean selected, int percent) {
        // "%%" prints a literal percent sign, so 42 is shown as "42%".
        votesPercent.setText(String.format("%s%%", percent));

        // Rows that were not chosen keep their current font; nothing here resets it.
        if (selected) {
            title.setFontFamily("sans-serif-medium");
        }

        // The bar always animates from 0 to the variant's percent, over 300 ms, slowing toward
        // the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(bar, PollBar.PROPERTY_PROGRESS, 0, percent);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
