/*
 * Binds a live broadcast message with an image to a row: it sets the minute text and loads the
 * picture, and hides the row's text view once, when the holder is made.
 */
package ru.pelrorex.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.LiveMessage;
import ru.pelrorex.domain.model.content.Image;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;

/**
 * Live broadcast image message: minute and picture; an image part carries no text.
 */
public class LiveImageViewHolder extends LiveMessageViewHolder {

    private final ImageLoader imageLoader;
    private final TextView time;
    private final ImageView image;

    public LiveImageViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        time = Views.find(itemView, R.id.time);
        image = Views.find(itemView, R.id.image);
        // Hidden once here, as the shared layout has a text view this message type never fills.
        ViewUtils.hide(Views.find(itemView, R.id.text));
    }

    @Override
    public void bind(LiveMessage item, boolean hideBottomBorder) {
        time.setText(item.minuteFormat);
        // The message content is cast to Image, so this holder must only get image messages; the
        // placeholder shows until the picture has loaded.
        imageLoader.load(((Image) item.content).url, R.drawable.img_placeholder, image);
    }
}
