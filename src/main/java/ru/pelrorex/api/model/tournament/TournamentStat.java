/*
 * Groups a tournament season's player rankings into seven lists that all share one Player row
 * type, so each row carries football and hockey columns alike. Which lists arrive depends on the
 * sport, and a list that is never set reads as null rather than as an empty list, so each getter's
 * result needs a null check.
 */
package ru.pelrorex.api.model.tournament;

import java.util.List;

import ru.pelrorex.api.model.Flag;

/**
 * The player rankings of a tournament season. Football sends scorers, assistants and violators;
 * hockey sends scorers and the other lists, and no assistants.
 */
public class TournamentStat {

    /**
     * Rows keep the order in which they were received; nothing here sorts by goals or any other
     * column.
     */
    private List<Player> scorers;
    private List<Player> assistants;
    private List<Player> violators;
    private List<Player> utility;
    /**
     * Holds Player rows like the other lists, not a time value.
     */
    private List<Player> time;
    private List<Player> saves;
    private List<Player> whitewash;

    public List<Player> getScorers() {
        return scorers;
    }

    /**
     * Null for hockey.
     */
    public List<Player> getAssistants() {
        return assistants;
    }

    public List<Player> getViolators() {
        return violators;
    }

    public List<Player> getUtility() {
        return utility;
    }

    public List<Player> getTime() {
        return time;
    }

    public List<Player> getSaves() {
        return saves;
    }

    public List<Player> getWhitewash() {
        return whitewash;
    }

    /**
     * One class serves every list: a scorer row and a goalkeeper row differ only in which counters
     * hold meaningful numbers, and unused counters read as 0.
     */
    public static class Player {
        private long tagId;
        private String name;
        private String teamName;
        private Flag[] flags;
        private int matches;
        private int minutes;
        private int goals;
        private int goalPasses;
        private int goalAndPass;
        private int plusminus;
        private int yellowCards;
        private int redCards;
        private int shtrafTime;
        private int saves;
        /**
         * A float, unlike the int counters; the team and career models describe the field of the
         * same name as a fraction such as 0.925.
         */
        private float savesPercent;
        private int whitewashMatch;

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public String getTeamName() {
            return teamName;
        }

        public Flag[] getFlags() {
            return flags;
        }

        public int getMatches() {
            return matches;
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

        public int getGoalAndPass() {
            return goalAndPass;
        }

        public int getPlusminus() {
            return plusminus;
        }

        public int getYellowCards() {
            return yellowCards;
        }

        public int getRedCards() {
            return redCards;
        }

        public int getShtrafTime() {
            return shtrafTime;
        }

        public int getSaves() {
            return saves;
        }

        public float getSavesPercent() {
            return savesPercent;
        }

        public int getWhitewashMatch() {
            return whitewashMatch;
        }
    }
}
