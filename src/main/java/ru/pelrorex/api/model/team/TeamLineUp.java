/*
 * Describes a team's squad: an optional Trainer with a name, a picture and flags, and a list of
 * Player rows with a tag id, name, picture, shirt number, position code, birth date and flags.
 * Only getters exist, so callers can only read these fields.
 */
package ru.pelrorex.api.model.team;

import java.util.List;

import ru.pelrorex.api.model.Flag;

/**
 * A team's squad: its trainer and its players.
 */
public class TeamLineUp {

    private Trainer trainer;
    private List<Player> players;

    /**
     * Null when unknown.
     */
    public Trainer getTrainer() {
        return trainer;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public static class Trainer {
        private String name;
        private String logo;
        /**
         * The getter hands out this array as stored, so a caller that changes it changes it for
         * every other reader.
         */
        private Flag[] flags;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public Flag[] getFlags() {
            return flags;
        }
    }

    public static class Player {
        private long tagId;
        private String name;
        private String logo;
        private int number;
        private int amplua;
        /**
         * Kept as the raw string; nothing here parses it, so working out an age needs the pattern
         * given on the getter.
         */
        private String birthDate;
        /**
         * The array is returned as stored rather than copied.
         */
        private Flag[] flags;

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * 0 when the player has none.
         */
        public int getNumber() {
            return number;
        }

        /**
         * The position code, read through Amplua with the team's category.
         */
        public int getAmplua() {
            return amplua;
        }

        /**
         * As "yyyy-MM-dd HH:mm:ss".
         */
        public String getBirthDate() {
            return birthDate;
        }

        public Flag[] getFlags() {
            return flags;
        }
    }
}
