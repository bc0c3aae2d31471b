/*
 * Feed row for a blog post. The constructor finds five text views once, and each bindData copies
 * the post's time, rating, title, blog title and category name into them. No click handling or
 * image loading happens here.
 */
package ru.pelrorex.ui.holders.feed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.Views;

public class PostHolder extends BaseItemHolder<FeedItem> {

    @NonNull public final TextView time;
    @NonNull public final TextView rate;
    @NonNull public final TextView title;
    @NonNull public final TextView category;
    @NonNull public final TextView blogTitle;

    public PostHolder(final View itemView) {
        super(itemView);
        time = Views.find(itemView, R.id.time);
        rate = Views.find(itemView, R.id.rate);
        title = Views.find(itemView, R.id.title);
        category = Views.find(itemView, R.id.category);
        blogTitle = Views.find(itemView, R.id.blog_title);
    }

    @Override
    public void bindData(@NonNull final FeedItem data) {
        time.setText(data.getTime());
        rate.setText(data.getRate());
        title.setText(data.getTitle());
        blogTitle.setText(data.getBlogTitle());
        category.setText(data.getCategoryName());
    }
}
