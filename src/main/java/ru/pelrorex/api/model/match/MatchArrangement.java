/*
 * Holds the two starting formations of a match. Each Team keeps a name, a formation string and its
 * players grouped into lines, and each Player keeps a tag id, a name and a shirt number. Team's
 * fields are final, so its name, formation and list reference are fixed once it is constructed.
 */
package ru.pelrorex.api.model.match;

import java.util.List;

/**
 * The starting formations of a match, drawn on the field.
 */
public class MatchArrangement {

    private Team command1;
    private Team command2;

    public Team getCommand1() {
        return command1;
    }

    public Team getCommand2() {
        return command2;
    }

    /**
     * A team's formation; built by ArrangementTeamDeserializer, which orders the lines from the
     * goalkeeper forward.
     */
    public static class Team {
        private final String name;
        private final String formation;
        /**
         * The outer list is the sequence of lines and each inner list holds the players of one
         * line.
         */
        private final List<List<Player>> lines;

        public Team(String name, String formation, List<List<Player>> lines) {
            this.name = name;
            this.formation = formation;
            this.lines = lines;
        }

        public String getName() {
            return name;
        }

        /**
         * E.g. "4-4-2".
         */
        public String getFormation() {
            return formation;
        }

        public List<List<Player>> getLines() {
            return lines;
        }
    }

    /**
     * A player placed in one line of a Team; this class has no setters, so callers can only read
     * it.
     */
    public static class Player {
        private long tagId;
        private String name;
        private int number;

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }
    }
}
