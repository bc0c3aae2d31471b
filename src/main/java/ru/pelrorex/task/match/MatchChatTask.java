package ru.pelrorex.task.match;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ChatApi;
import ru.pelrorex.api.model.chat.ChatPacket;
import ru.pelrorex.auth.AuthManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.chat.MessageItem;

/**
 * Loads the messages written in a match's chat so far; new ones come through the chat service.
 * The signed-in user's own messages are marked.
 */
public class MatchChatTask extends TaskBase<List<MessageItem>> {

    /**
     * Used only to format message times by the device's settings.
     */
    private final Context context;
    private final ChatApi api;
    private final AuthManager authManager;
    private long matchId;

    @Inject
    public MatchChatTask(Context context, ChatApi api, AuthManager authManager) {
        this.context = context;
        this.api = api;
        this.authManager = authManager;
    }

    public MatchChatTask withParams(long matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected BaseEvent<List<MessageItem>> buildEvent() {
        return new Event();
    }

    @Override
    public List<MessageItem> run(TaskContext taskContext) throws Exception {
        List<ChatPacket.Message> messages = api.getMessages(matchId);
        List<MessageItem> items = new ArrayList<>(messages.size());
        // A guest's id is -1, so none of the messages is marked as own.
        long userId = authManager.getId();
        for (ChatPacket.Message msg : messages) {
            // The server gives the time in milliseconds.
            long timestamp = msg.getTime();
            // FORMAT_SHOW_TIME gives only the time of day, without the date, in the device's 12 or
            // 24 hour form. The raw timestamp is kept beside it.
            String time = DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_TIME);
            // A message counts as own only by comparing user ids.
            items.add(new MessageItem(msg.getId(), msg.getUserName(), msg.getText(), timestamp, time,
                    msg.getUserId() == userId));
        }
        return items;
    }

    public static class Event extends BaseEvent<List<MessageItem>> {}
}
