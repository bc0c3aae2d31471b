package ru.pelrorex.domain.model;

/**
 * A line of the event list (goals, cards, substitutions or plain notes) with the side it belongs to.
 */
public class EventMessage {

    private final MessageType type;
    private final String minute;
    private final CharSequence text;
    /**
     * True puts the line on the guest side, false on the home side.
     */
    private final boolean guest;

    public EventMessage(MessageType type, String minute, CharSequence text, boolean guest) {
        this.type = type;
        // Kept as text ready to show, not as a number.
        this.minute = minute;
        this.text = text;
        this.guest = guest;
    }

    public MessageType getType() {
        return type;
    }

    public String getMinute() {
        return minute;
    }

    public CharSequence getText() {
        return text;
    }

    public boolean isGuest() {
        return guest;
    }
}
