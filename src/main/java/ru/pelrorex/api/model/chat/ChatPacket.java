/*
 * Extends the chat socket Packet with one chat message: its id, author id and name, text and time.
 * The event and channel go to Packet through super.
 */
package ru.pelrorex.api.model.chat;

/**
 * A "chat_message" packet with the message it carries.
 */
public class ChatPacket extends Packet {

    private Message message;

    public ChatPacket(String event, String channel, Message message) {
        super(event, channel);
        // Kept as passed. The constructor does not check it, so a null message stays null.
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public static class Message {
        private long id;
        private long userId;
        private String userName;
        private String text;
        private long time;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getText() {
            return text;
        }

        /**
         * In milliseconds.
         */
        public long getTime() {
            return time;
        }
    }
}
