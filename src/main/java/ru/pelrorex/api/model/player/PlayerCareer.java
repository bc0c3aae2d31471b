/*
 * Holds a player's career as a list of Season rows, each with a season name, the team and its
 * country, and that season's counters. Football and hockey figures share one row class, so a row
 * carries fields its sport never fills, and these read as 0 or 0.0.
 */
package ru.pelrorex.api.model.player;

import java.util.List;

/**
 * A player's career: a row per season and team with his numbers in it.
 */
public class PlayerCareer {

    /**
     * The getter returns this list itself, not a copy, so a caller's changes to it are seen by
     * every later reader.
     */
    private List<Season> seasons;

    /**
     * Latest first.
     */
    public List<Season> getSeasons() {
        return seasons;
    }

    /**
     * Rows are per season and team, so the same season name can appear in more than one row.
     */
    public static class Season {
        private String name;
        private long teamTagId;
        private String teamName;
        private int flagId;
        private int matches;
        private int minutes;
        private int goals;
        private int goalPasses;
        private int yellowCards;
        private int redCards;
        private int concededGoals;
        private int plusminus;
        private int shtrafTime;
        private int saves;
        /**
         * Sent alongside saves and savesPercent, not computed from them: 37 saves of 40 shots
         * would match a savesPercent of 0.925, but nothing here checks that the three agree.
         */
        private int gkPreciseStrikes;
        private float savesPercent;
        /**
         * A float so it can hold an average such as 1.5; it is not computed here from
         * concededGoals and matches.
         */
        private float concededGoalsAvg;
        private int whitewashMatch;

        /**
         * E.g. "2015/2016".
         */
        public String getName() {
            return name;
        }

        /**
         * 0 when the team has no page of its own.
         */
        public long getTeamTagId() {
            return teamTagId;
        }

        public String getTeamName() {
            return teamName;
        }

        /**
         * The team's country, one of Countries.
         */
        public int getFlagId() {
            return flagId;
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

        /**
         * Shots on goal faced (hockey goalkeepers).
         */
        public int getGkPreciseStrikes() {
            return gkPreciseStrikes;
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

        /**
         * Matches without a conceded goal.
         */
        public int getWhitewashMatch() {
            return whitewashMatch;
        }
    }
}
