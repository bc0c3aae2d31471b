/*
 * Pairs two TeamStat blocks of the same shape, for the first and second team of one match, each a
 * set of counters for fouls, cards, offsides, penalties and substitutions.
 */
package ru.pelrorex.api.model.match;

/**
 * Team statistics of one match.
 */
public class MatchTeamsStat {

    /**
     * Carries no team name, so which side a block belongs to is known only by its position.
     */
    private TeamStat firstTeamStat;
    private TeamStat secondTeamStat;

    public TeamStat getFirstTeamStat() {
        return firstTeamStat;
    }

    public TeamStat getSecondTeamStat() {
        return secondTeamStat;
    }

    /**
     * An int that is never set reads as 0, so a missing figure looks the same as a real zero.
     */
    public static class TeamStat {
        private int fouls;
        private int yellowCards;
        private int redCards;
        private int offsides;
        private int penalties;
        private int substitutions;

        public int getFouls() {
            return fouls;
        }

        public int getYellowCards() {
            return yellowCards;
        }

        public int getRedCards() {
            return redCards;
        }

        public int getOffsides() {
            return offsides;
        }

        public int getPenalties() {
            return penalties;
        }

        public int getSubstitutions() {
            return substitutions;
        }
    }
}
