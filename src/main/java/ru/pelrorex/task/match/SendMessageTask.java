/*
 * Sends one chat message for a match through ChatApi and returns the message the API gives back.
 */
package ru.pelrorex.task.match;

import javax.inject.Inject;

import ru.pelrorex.api.ChatApi;
import ru.pelrorex.api.model.chat.ChatPacket;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Posts a message to a match's chat; the chat service then delivers it to every reader.
 */
public class SendMessageTask extends TaskBase<ChatPacket.Message> {

    private final ChatApi api;
    private long matchId;
    /**
     * Passed to the API exactly as given; no trimming or length check happens here.
     */
    private String text;

    @Inject
    public SendMessageTask(ChatApi api) {
        this.api = api;
    }

    public SendMessageTask withParams(long matchId, String text) {
        this.matchId = matchId;
        this.text = text;
        return this;
    }

    @Override
    protected BaseEvent<ChatPacket.Message> buildEvent() {
        return new Event();
    }

    @Override
    public ChatPacket.Message run(TaskContext context) throws Exception {
        return api.send(matchId, text);
    }

    public static class Event extends BaseEvent<ChatPacket.Message> {}
}
