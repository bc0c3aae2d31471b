/*
 * Builds feed holders from the item's view type, which is its layout id, and binds FeedItems
 * through BaseItemHolder. The progress row is left to the footer code of the base class.
 */
package ru.pelrorex.ui.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.EndlessItemAdapter;
import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.holders.feed.ArticleHolder;
import ru.pelrorex.ui.holders.feed.NewsHolder;
import ru.pelrorex.ui.holders.feed.PostHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.user.ShowImgsHolder;

/**
 * Endless feed of FeedItems; the view type is the item's layout: article, blog post or news.
 */
public class ArticlesAdapter extends EndlessItemAdapter<Item> {
    private final ShowImgsHolder showImgs;

    public ArticlesAdapter(ShowImgsHolder showImgs) {
        this.showImgs = showImgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is checked first; its holder comes from the base class.
        if (isFooterViewType(viewType)) {
            return onCreateFooterViewHolder(parent);
        }
        // The view type is a layout id, so it is inflated as is.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.layout.item_article:
                holder = new ArticleHolder(v, showImgs);
                break;
            case R.layout.item_blog_post:
                holder = new PostHolder(v);
                break;
            // Any layout other than article or blog post is taken as news.
            default:
                holder = new NewsHolder(v);
        }
        setOnItemClickListenerInViewHolder(holder);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is not a BaseItemHolder, so it is left unbound.
        if (holder instanceof BaseItemHolder) {
            ((BaseItemHolder<FeedItem>) holder).bindData((FeedItem) getItem(position));
        }
        if (holder instanceof ArticleHolder) {
            // Articles in a row keep their spacer; the last one before another kind of row drops it.
            int next = getItemViewType(position + 1);
            // getItemViewType gives 0 one past the last row when no footer is shown, so the last
            // article keeps its spacer. A following post or news row hides it.
            if (next > 0 && next != R.layout.item_article) {
                ((ArticleHolder) holder).hideBottomSpacer();
            } else {
                ((ArticleHolder) holder).showBottomSpacer();
            }
        }
    }
}
