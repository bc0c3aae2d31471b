/*
 * Feed row for an article. bindData sets the time, title and category text, then reads the shared
 * image setting. Depending on that setting, it either loads the article image with Glide or shows
 * the placeholder. The bottom spacer is shown or hidden by the caller, apart from binding.
 */
package ru.pelrorex.ui.holders.feed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.user.ShowImgsHolder;

public class ArticleHolder extends BaseItemHolder<FeedItem>  {

    @NonNull public final TextView time;
    @NonNull public final ImageView image;
    @NonNull public final TextView title;
    @NonNull public final TextView category;
    @NonNull public final View bottomSpacer;
    /**
     * Read on every bind, so a change to the setting takes effect the next time a row is bound.
     */
    @NonNull public final ShowImgsHolder showImages;

    public ArticleHolder(final View itemView, @NonNull ShowImgsHolder showImages) {
        super(itemView);

        this.showImages = showImages;
        time = Views.find(itemView, R.id.time);
        image = Views.find(itemView, R.id.image);
        title = Views.find(itemView, R.id.title);
        category = Views.find(itemView, R.id.category);
        bottomSpacer = Views.find(itemView, R.id.bottom_spacer);
    }

    @Override
    public void bindData(@NonNull final FeedItem data) {
        time.setText(data.getTime());
        title.setText(data.getTitle());
        category.setText(data.getCategoryName());

        if (showImages.get()) {
            bindImage(data);
        } else {
            unbindImage();
        }
    }

    private void bindImage(@NonNull FeedItem data) {
        Glide.with(itemView.getContext())
                .load(data.getImage())
                .placeholder(R.drawable.img_placeholder)
                .into(image);
    }

    private void unbindImage() {
        // Cancels a load still running for an earlier article on this recycled view.
        Glide.clear(image);
        // The placeholder is set directly because no load is started while images are off.
        Drawable placeholder = ContextCompat.getDrawable(itemView.getContext(),
                R.drawable.img_placeholder);

        image.setImageDrawable(placeholder);
    }

    /**
     * bindData leaves the spacer alone, so a recycled row keeps whatever state was last set until
     * the caller sets it again.
     */
    public void showBottomSpacer() {
        ViewUtils.show(bottomSpacer);
    }

    public void hideBottomSpacer() {
        ViewUtils.hide(bottomSpacer);
    }
}
