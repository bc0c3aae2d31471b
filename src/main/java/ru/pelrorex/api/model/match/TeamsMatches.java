package ru.pelrorex.api.model.match;

import java.util.List;

import ru.pelrorex.api.model.MatchDTO;

/**
 * Head-to-head record of the two teams of a match and their past meetings.
 */
public class TeamsMatches {

    /**
     * Not derived: nothing here keeps total equal to firstTeamWins + secondTeamWins + draws, e.g.
     * 10 = 4 + 3 + 3.
     */
    private int total;
    private int firstTeamWins;
    private int secondTeamWins;
    private int draws;
    private FirstMatch firstMatch;
    private List<MatchDTO> matches;

    public int getTotal() {
        return total;
    }

    public int getFirstTeamWins() {
        return firstTeamWins;
    }

    public int getSecondTeamWins() {
        return secondTeamWins;
    }

    public int getDraws() {
        return draws;
    }

    /**
     * Null when the teams never met.
     */
    public FirstMatch getFirstMatch() {
        return firstMatch;
    }

    public List<MatchDTO> getMatches() {
        return matches;
    }

    /**
     * The earliest meeting of the two teams; read by FirstMatchDeserializer.
     */
    public static class FirstMatch {
        /**
         * Final, so a FirstMatch never changes after construction.
         */
        private final long time;

        public FirstMatch(long time) {
            this.time = time;
        }

        /**
         * In milliseconds.
         */
        public long getTime() {
            return time;
        }
    }
}
