package ru.pelrorex.domain.model;

import ru.pelrorex.api.model.MatchDTO;

/**
 * A match in lists (match centre, index page), with its status line ready to show.
 */
public class Match extends BaseMatch<Match.Team> {

    private String statusText;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public static class Team extends BaseMatch.Team {

        public Team(MatchDTO.Command command) {
            setId(command.getId());
            setTagId(command.getTagId());
            setName(command.getName());
            setLogoUrl(command.getLogo());
            setScore(command.getScore());
            // A missing penalty score becomes -1, which hasPenaltyScore reads as no shoot-out.
            // Unboxing the null directly would throw.
            Integer penaltyScore = command.getPenaltyScore();
            setPenaltyScore(penaltyScore != null ? penaltyScore : -1);
        }
    }

    /**
     * Earlier kick-off first; at the same time, by id.
     */
    public static class Comparator implements java.util.Comparator<Match> {
        @Override
        public int compare(Match lhs, Match rhs) {
            // Long.compare avoids the overflow that subtracting epoch times could cause.
            int result = Long.compare(lhs.getTime(), rhs.getTime());
            // The id tie-break gives a total order, so matches with the same kick-off sort the
            // same way every time.
            return result != 0 ? result : Long.compare(lhs.getId(), rhs.getId());
        }
    }
}
