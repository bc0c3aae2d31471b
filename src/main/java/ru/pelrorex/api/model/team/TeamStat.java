/*
 * Holds a team's season statistics in two halves, outfield players and goalkeepers. Each half has
 * a totals object (PlayersStat, GoalkeepersStat) and a list of rows whose classes extend that
 * totals class. A Player row therefore has every total column plus its own identity and hockey
 * figures, and a Goalkeeper row does the same, so code written against PlayersStat or
 * GoalkeepersStat can read either a single row or the team total.
 */
package ru.pelrorex.api.model.team;

import java.util.List;

import ru.pelrorex.api.model.Flag;

/**
 * A team's season statistics: a row per player and per goalkeeper, with the team's totals of each.
 */
public class TeamStat {

    /**
     * The team total for the outfield columns; it is the same type as the inherited part of each
     * row.
     */
    private PlayersStat playersStat;
    private List<Player> players;
    private GoalkeepersStat goalkeepersStat;
    private List<Goalkeeper> goalkeepers;

    public PlayersStat getPlayersStat() {
        return playersStat;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public GoalkeepersStat getGoalkeepersStat() {
        return goalkeepersStat;
    }

    public List<Goalkeeper> getGoalkeepers() {
        return goalkeepers;
    }

    /**
     * Ints that are never set read as 0, so a column the sport does not use shows 0 both in the
     * total and in each row.
     */
    public static class PlayersStat {
        private int matches;
        private int minutes;
        private int wasReplaced;
        private int replaced;
        private int goals;
        private int penalty;
        private int goalPasses;
        /**
         * Sent as its own value; nothing here sums it from goals and goalPasses.
         */
        private int goalAndPass;
        private int yellowCards;
        private int redCards;

        public int getMatches() {
            return matches;
        }

        public int getMinutes() {
            return minutes;
        }

        public int getWasReplaced() {
            return wasReplaced;
        }

        public int getReplaced() {
            return replaced;
        }

        public int getGoals() {
            return goals;
        }

        public int getPenalty() {
            return penalty;
        }

        public int getGoalPasses() {
            return goalPasses;
        }

        public int getGoalAndPass() {
            return goalAndPass;
        }

        public int getYellowCards() {
            return yellowCards;
        }

        public int getRedCards() {
            return redCards;
        }
    }

    /**
     * Inherits all ten PlayersStat counters, so a row reports matches, goals and cards through the
     * same getters as the team total.
     */
    public static class Player extends PlayersStat {
        private long tagId;
        private String name;
        private int number;
        private Flag[] flags;
        private int plusminus;
        /**
         * Declared as Integer, not int, so a row without this figure returns null rather than 0,
         * and a caller that unboxes it to int gets a NullPointerException.
         */
        private Integer shtrafTime;

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public Flag[] getFlags() {
            return flags;
        }

        public int getPlusminus() {
            return plusminus;
        }

        /**
         * Penalty minutes (hockey).
         */
        public Integer getShtrafTime() {
            return shtrafTime;
        }
    }

    public static class GoalkeepersStat {
        private int matches;
        /**
         * Integer here but int in PlayersStat, so unlike the outfield totals this column can be
         * absent and must be null-checked before unboxing.
         */
        private Integer minutes;
        private int wasReplaced;
        private int replaced;
        private int concededGoals;
        private int concededPenalty;
        private int goalPasses;
        private int yellowCards;
        private int redCards;
        private int whitewashMatch;

        public int getMatches() {
            return matches;
        }

        /**
         * Null when not counted.
         */
        public Integer getMinutes() {
            return minutes;
        }

        public int getWasReplaced() {
            return wasReplaced;
        }

        public int getReplaced() {
            return replaced;
        }

        public int getConcededGoals() {
            return concededGoals;
        }

        public int getConcededPenalty() {
            return concededPenalty;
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
         * Matches without a conceded goal.
         */
        public int getWhitewashMatch() {
            return whitewashMatch;
        }
    }

    /**
     * Inherits all ten GoalkeepersStat counters, including the nullable minutes, so each keeper's
     * minutes may be null as well.
     */
    public static class Goalkeeper extends GoalkeepersStat {
        private long tagId;
        private String name;
        private int number;
        private Flag[] flags;
        /**
         * Integer like minutes, so it is null when not sent, while saves beside it is an int and
         * reads 0 instead.
         */
        private Integer gkPreciseStrikes;
        private int saves;
        /**
         * Sent ready-made rather than derived here, so it can differ from saves divided by
         * gkPreciseStrikes, which for 45 of 50 would be 0.9.
         */
        private float savesPercent;
        /**
         * Not computed here from concededGoals and matches.
         */
        private float concededGoalsAvg;

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public Flag[] getFlags() {
            return flags;
        }

        /**
         * Shots on goal faced (hockey).
         */
        public Integer getGkPreciseStrikes() {
            return gkPreciseStrikes;
        }

        public int getSaves() {
            return saves;
        }

        /**
         * As a fraction, e.g. 0.925.
         */
        public float getSavesPercent() {
            return savesPercent;
        }

        public float getConcededGoalsAvg() {
            return concededGoalsAvg;
        }
    }
}
