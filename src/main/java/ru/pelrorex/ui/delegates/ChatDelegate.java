package ru.pelrorex.ui.delegates;

import javax.inject.Inject;

import ru.pelrorex.service.ChatService;

/**
 * A match screen's live chat, over the app's one chat connection.
 */
public class ChatDelegate {
    private final ChatService chatService;

    @Inject
    public ChatDelegate(ChatService chatService) {
        this.chatService = chatService;
    }

    /**
     * New messages of the match's chat go to the listener, on the main thread.
     */
    public void subscribe(long matchId, ChatService.Listener listener) {
        chatService.subscribe(channel(matchId), listener);
    }

    public void unsubscribe(long matchId) {
        chatService.unsubscribe(channel(matchId));
    }

    /**
     * Subscribe and unsubscribe both name the channel here, so the two always match. Match 42 is
     * "match_42".
     */
    private static String channel(long matchId) {
        return "match_" + matchId;
    }
}
