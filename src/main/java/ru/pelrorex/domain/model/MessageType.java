package ru.pelrorex.domain.model;

/**
 * The event a broadcast message marks; NONE for plain commentary.
 */
public enum MessageType {
    /**
     * NONE has no value, so typeOf never reaches it by matching. It is only the fallback.
     */
    NONE(null),
    GOAL("goal"),
    YELLOW_CARD("yellow_card"),
    RED_CARD("red_card"),
    SUBSTITUTION("substitution");

    public final String value;

    MessageType(String value) {
        this.value = value;
    }

    /**
     * NONE for a missing or unknown type.
     */
    public static MessageType typeOf(String value) {
        for (MessageType type : values()) {
            // A null value matches nothing. The comparison is case-sensitive, so "Goal" gives
            // NONE.
            if (type.value != null && type.value.equals(value)) {
                return type;
            }
        }
        return NONE;
    }
}
