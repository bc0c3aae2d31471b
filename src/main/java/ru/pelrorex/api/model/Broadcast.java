/*
 * Wraps a match's list of event messages. Each message carries the minute, a type string, the id
 * of the team it concerns and its display text. None of the fields has a setter.
 */
package ru.pelrorex.api.model;

import java.util.List;

/**
 * The event feed of a match: goals, cards, substitutions.
 */
public class Broadcast {

    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    public static class Message {
        private int minute;
        private String type;
        private long teamId;
        private String text;

        public int getMinute() {
            return minute;
        }

        public String getType() {
            return type;
        }

        public long getTeamId() {
            return teamId;
        }

        public String getText() {
            return text;
        }
    }
}
