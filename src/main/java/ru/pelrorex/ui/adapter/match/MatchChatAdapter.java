/*
 * Adapts chat MessageItems to RecyclerView rows, drawing each message on a speech-bubble
 * background. The constructor prepares two ChatMessageDrawable builders from the same corner and
 * triangle dimensions, differing only in color and in the left flag. Each holder then builds its
 * own drawable from one of them the first time it is bound. Own messages get the right-hand style,
 * other users' messages the left-hand style plus an author line.
 */
package ru.pelrorex.ui.adapter.match;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.BaseItemAdapter;
import ru.pelrorex.ui.graphics.ChatMessageDrawable;
import ru.pelrorex.ui.items.chat.MessageItem;
import ru.pelrorex.ui.util.ViewCompat;
import ru.pelrorex.ui.util.Views;

public class MatchChatAdapter extends BaseItemAdapter<MessageItem> {
    protected ChatMessageDrawable.Builder leftDrawableBuilder;
    protected ChatMessageDrawable.Builder rightDrawableBuilder;

    public MatchChatAdapter(Resources res) {
        setHasStableIds(false);

        int cornerRadius = res.getDimensionPixelSize(R.dimen.chat_message_corner_radius);
        int triangleWidth = res.getDimensionPixelSize(R.dimen.chat_message_triangle_width);
        int triangleHeight = res.getDimensionPixelSize(R.dimen.chat_message_triangle_height);
        leftDrawableBuilder = new ChatMessageDrawable.Builder()
                .setLeft(true)
                .setColor(res.getColor(R.color.chat_message_background_left))
                .setCornerRadius(cornerRadius)
                .setTriangleWidth(triangleWidth)
                .setTriangleHeight(triangleHeight);
        rightDrawableBuilder = new ChatMessageDrawable.Builder()
                .setColor(res.getColor(R.color.chat_message_background_right))
                .setCornerRadius(cornerRadius)
                .setTriangleWidth(triangleWidth)
                .setTriangleHeight(triangleHeight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is inflated directly as a layout resource, so every view type reported for
        // an item must be a valid layout id.
        return new ViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(getItem(position));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private final View messageContainer;
        private final TextView authorText;
        private final TextView messageText;
        private final TextView dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            messageContainer = Views.find(itemView, R.id.chat_message);
            authorText = Views.find(itemView, R.id.chat_message_author);
            messageText = Views.find(itemView, R.id.chat_message_text);
            dateText = Views.find(itemView, R.id.chat_message_date);
        }

        public void bind(MessageItem item) {
            boolean own = item.isOwn;
            // The bubble goes on a different view for each side: the text view for own messages,
            // the message container for everyone else's.
            View backgroundView = own ? messageText : messageContainer;
            // A drawable is built only when the chosen view has none, so a recycled holder keeps
            // the bubble from its first bind instead of allocating a new one on every bind.
            if (backgroundView.getBackground() == null) {
                ViewCompat.setBackground(backgroundView,
                        (own ? rightDrawableBuilder : leftDrawableBuilder).build());
            }
            // Only other users' messages fill in the author; for own messages the author view is
            // left as it is.
            if (!own) {
                authorText.setText(item.author);
            }
            messageText.setText(item.content);
            dateText.setText(item.time);
        }
    }
}
