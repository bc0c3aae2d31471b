/*
 * Lists a player's matches of one season. Each Match row carries its id, time, both team names,
 * the score string and the player's counters in that match. Football and hockey counters share the
 * row, so any counter the sport does not use reads as 0.
 */
package ru.pelrorex.api.model.player;

import java.util.List;

/**
 * A player's matches of a season with his numbers in each.
 */
public class PlayerStat {

    private List<Match> matches;

    public List<Match> getMatches() {
        return matches;
    }

    /**
     * Team names are plain strings with no tag id, so a row cannot link to a team page by itself.
     */
    public static class Match {
        private long id;
        private long time;
        private String command1;
        private String command2;
        /**
         * A single string, not two numbers, so a caller that needs the goals must split it, e.g.
         * "2:1" into 2 and 1.
         */
        private String score;
        private int minutes;
        private int goals;
        private int goalPasses;
        private int yellowCards;
        private int redCards;
        private int concededGoals;
        /**
         * An int, so it can be negative.
         */
        private int plusminus;
        private int shtrafTime;
        private int saves;
        private int strikes;

        public long getId() {
            return id;
        }

        /**
         * In milliseconds.
         */
        public long getTime() {
            return time;
        }

        public String getCommand1() {
            return command1;
        }

        public String getCommand2() {
            return command2;
        }

        /**
         * E.g. "2:1".
         */
        public String getScore() {
            return score;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getGoals() {
            return goals;
        }

        public int getGoalPasses() {
            return goalPasses;
        }

        public int getYellowCards() {
            return yellowCards;
        }

        public int getRedCards() {
            return redCards;
        }

        /**
         * Goalkeepers only.
         */
        public int getConcededGoals() {
            return concededGoals;
        }

        public int getPlusminus() {
            return plusminus;
        }

        public int getShtrafTime() {
            return shtrafTime;
        }

        public int getSaves() {
            return saves;
        }

        public int getStrikes() {
            return strikes;
        }
    }
}
