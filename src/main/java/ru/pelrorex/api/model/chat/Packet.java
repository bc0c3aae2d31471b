package ru.pelrorex.api.model.chat;

/**
 * A packet of the chat socket: an event for a channel.
 */
public class Packet {

    /**
     * No setters: event and channel are fixed at construction, also for ChatPacket.
     */
    private String event;
    private String channel;

    public Packet(String event, String channel) {
        this.event = event;
        this.channel = channel;
    }

    public String getEvent() {
        return event;
    }

    public String getChannel() {
        return channel;
    }
}
