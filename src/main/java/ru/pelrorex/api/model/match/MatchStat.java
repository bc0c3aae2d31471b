/*
 * Carries the line-ups of both sides of a match: command1 and command2 each hold a team name and a
 * list of Player rows. Each row keeps identity data (tag id, name, number, position code, flags,
 * reserve mark) and counters for both sports in one class. An int that is never set reads as 0, so
 * a figure the sport does not use looks the same as a real zero.
 */
package ru.pelrorex.api.model.match;

import java.util.List;

import ru.pelrorex.api.model.Flag;

/**
 * The line-ups of a match with each player's numbers in it.
 */
public class MatchStat {

    private Command command1;
    private Command command2;

    public Command getCommand1() {
        return command1;
    }

    public Command getCommand2() {
        return command2;
    }

    /**
     * One side of the match; command1 and command2 have the same shape, and no field says which
     * side is home.
     */
    public static class Command {
        private String name;
        private List<Player> players;

        public String getName() {
            return name;
        }

        public List<Player> getPlayers() {
            return players;
        }
    }

    /**
     * Football players use cards, minutes, goals and passes; hockey players the rest.
     */
    public static class Player {
        private long tagId;
        private String name;
        private int number;
        /**
         * Position code held as a raw int; this class attaches no meaning to it.
         */
        private int amplua;
        private Flag[] flags;
        private boolean inReserve;
        private int yellowCards;
        private int redCards;
        private int minutes;
        private int goals;
        private int passes;
        /**
         * Sent as a separate value; nothing in this class derives it from goals and passes, so it
         * can differ from their sum.
         */
        private int goalAndPass;
        /**
         * An int, so it can hold a negative value, unlike the plain counters around it.
         */
        private int plusminus;
        private int shtrafTime;
        private int strikes;
        private int saves;
        /**
         * Held as an int, unlike the float savesPercent of the career and team models, which those
         * models describe as a fraction.
         */
        private int gkPreciseStrikesPercent;

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public int getAmplua() {
            return amplua;
        }

        public Flag[] getFlags() {
            return flags;
        }

        public boolean isInReserve() {
            return inReserve;
        }

        public int getYellowCards() {
            return yellowCards;
        }

        public int getRedCards() {
            return redCards;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getGoals() {
            return goals;
        }

        public int getPasses() {
            return passes;
        }

        public int getGoalAndPass() {
            return goalAndPass;
        }

        public int getPlusminus() {
            return plusminus;
        }

        public int getShtrafTime() {
            return shtrafTime;
        }

        public int getStrikes() {
            return strikes;
        }

        public int getSaves() {
            return saves;
        }

        public int getGkPreciseStrikesPercent() {
            return gkPreciseStrikesPercent;
        }
    }
}
