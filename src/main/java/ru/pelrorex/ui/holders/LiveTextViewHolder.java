/*
 * Binds a live broadcast text message to a row: the minute text and the body of the message's Text
 * content.
 */
package ru.pelrorex.ui.holders;

import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.LiveMessage;
import ru.pelrorex.domain.model.content.Text;
import ru.pelrorex.ui.util.Views;

/**
 * Live broadcast text message: minute and text.
 */
public class LiveTextViewHolder extends LiveMessageViewHolder {

    private final TextView time;
    private final TextView text;

    public LiveTextViewHolder(View itemView) {
        super(itemView);
        time = Views.find(itemView, R.id.time);
        text = Views.find(itemView, R.id.text);
    }

    @Override
    public void bind(LiveMessage item, boolean hideBottomBorder) {
        time.setText(item.minuteFormat);
        // The content is cast to Text, so this holder must only get text messages.
        text.setText(((Text) item.content).body);
    }
}
