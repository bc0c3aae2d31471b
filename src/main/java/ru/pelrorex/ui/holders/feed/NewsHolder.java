/*
 * Feed row for a news item. It finds three text views once and copies the item's time, title and
 * category name into them on each bind, with no image or click handling of its own.
 */
package ru.pelrorex.ui.holders.feed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.Views;

public class NewsHolder extends BaseItemHolder<FeedItem> {

    @NonNull public final TextView title;
    @NonNull public final TextView time;
    @NonNull public final TextView category;

    public NewsHolder(final View itemView) {
        super(itemView);

        title = Views.find(itemView, R.id.title);
        time = Views.find(itemView, R.id.time);
        category = Views.find(itemView, R.id.category);
    }

    @Override
    public void bindData(@NonNull final FeedItem data) {
        time.setText(data.getTime());
        title.setText(data.getTitle());
        category.setText(data.getCategoryName());
    }
}
