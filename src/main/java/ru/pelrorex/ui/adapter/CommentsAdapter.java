/*
 * Comment list with endless scrolling. Ordinary positions are comment rows, each holder getting
 * the reply and rate callbacks. The base adapter's footer position gets a footer holder. Comments
 * use view type 0 and the footer uses the base's footer type.
 */
package ru.pelrorex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.EndlessItemAdapter;
import ru.pelrorex.ui.holders.feed.CommentHolder;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.callbacks.rate.RateCallback;

public class CommentsAdapter extends EndlessItemAdapter<CommentItem> {

    private ICallback<CommentItem> replyCallback;
    private RateCallback rateCallback;

    public CommentsAdapter(ICallback<CommentItem> replyCallback, RateCallback rateCallback) {
        this.replyCallback = replyCallback;
        this.rateCallback = rateCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (isFooterViewType(viewType)) {
            vh = onCreateFooterViewHolder(parent);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            // Each holder gets the same two callbacks, which carry replies and ratings back to the
            // adapter's owner.
            vh = new CommentHolder(v, replyCallback, rateCallback);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are bound by nothing here, and the check uses the holder's type so the
        // comment cast is never applied to a footer.
        if (!isFooterViewType(holder.getItemViewType())) {
            CommentHolder commHolder = (CommentHolder) holder;
            CommentItem item = items.get(position);
            commHolder.bindData(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-footer position shares type 0, so all comment holders can be recycled into one
        // another.
        return isFooter(position) ? getFooterViewType() : 0;
    }
}
