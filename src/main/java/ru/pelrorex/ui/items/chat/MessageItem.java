/*
 * Chat message row whose layout depends on ownership: own messages use VIEW_TYPE_OWN and the rest
 * use VIEW_TYPE_OTHER. The id passed in becomes the row id, and both a raw timestamp and a
 * ready-made time string are kept.
 */
package ru.pelrorex.ui.items.chat;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

public class MessageItem extends Item {

    public static int VIEW_TYPE_OWN = R.layout.item_chat_message_own;
    public static int VIEW_TYPE_OTHER = R.layout.item_chat_message_other;

    private final long id;
    public final String author, content, time;
    public final long timestamp;
    public final boolean isOwn;

    public MessageItem(long id, String author, String content, long timestamp, String time, boolean isOwn) {
        this.id = id;
        this.author = author;
        this.content = content;
        this.timestamp = timestamp;
        this.time = time;
        this.isOwn = isOwn;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getViewType() {
        return isOwn ? VIEW_TYPE_OWN : VIEW_TYPE_OTHER;
    }
}
