package ru.pelrorex.api.model;

import java.util.List;

import ru.pelrorex.api.model.match.MatchOnlineDTO;

/**
 * A match as the match lists (home page, match centre, calendars) send it.
 */
public class MatchDTO {

    private long id;
    private long categoryId;
    private int status;
    private long time;
    private String finalType;
    private long tournamentId;
    private String tournamentName;
    private long seasonId;
    private Command command1;
    private Command command2;

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Start time in milliseconds.
     */
    public long getTime() {
        return time;
    }

    /**
     * How an ended match was decided, e.g. "overtime" or "bullet"; null for the normal time.
     */
    public String getFinalType() {
        return finalType;
    }

    public long getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public long getSeasonId() {
        return seasonId;
    }

    /**
     * The home team.
     */
    public Command getCommand1() {
        return command1;
    }

    /**
     * The guest team.
     */
    public Command getCommand2() {
        return command2;
    }

    /**
     * A team of the match; goals come only with the online data of one match.
     */
    public static class Command {
        private long id;
        /**
         * A separate id from id; SearchTagResult carries the same pair.
         */
        private long tagId;
        private String name;
        private String logo;
        private int score;
        /**
         * Integer rather than int, so a missing shoot-out stays null instead of reading as 0.
         */
        private Integer penaltyScore;
        /**
         * Reuses MatchOnlineDTO.Goal, so one goal model serves both answers.
         */
        private List<MatchOnlineDTO.Goal> goals;

        public long getId() {
            return id;
        }

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getScore() {
            return score;
        }

        /**
         * Null when there was no shoot-out.
         */
        public Integer getPenaltyScore() {
            return penaltyScore;
        }

        public List<MatchOnlineDTO.Goal> getGoals() {
            return goals;
        }
    }
}
