/*
 * Holds a season's standings as a category id plus a list of Command rows, one per team. Each row
 * has ids, a name, a logo, an optional zone colour, group and conference names, places, and the
 * win, draw, loss, goal and point counters.
 */
package ru.pelrorex.api.model.tournament;

import java.util.List;

/**
 * The standings of a tournament season; hockey tables also name each team's conference.
 */
public class TournamentTable {

    private long categoryId;
    /**
     * Rows keep the order received; nothing here sorts them, so use place if rank order is needed.
     */
    private List<Command> commands;

    public long getCategoryId() {
        return categoryId;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public static class Command {
        private long id;
        private long tagId;
        private String name;
        private String logo;
        /**
         * An Integer, so a missing zone is null; callers must null-check it before comparing,
         * since both null and 0 mean no zone.
         */
        private Integer color;
        private String group;
        private String conference;
        private int place;
        /**
         * An int, so a row without a conference place reads 0 rather than null, unlike color.
         */
        private int conferencePlace;
        private int matches;
        private int wins;
        private int draws;
        private int losses;
        private int goalsScored;
        private int goalsConceded;
        /**
         * Taken as sent; nothing here derives it from wins, draws and losses, or checks that wins
         * plus draws plus losses equals matches.
         */
        private int points;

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

        /**
         * 1 to 4 marks a zone of the table (e.g. promotion); null or 0 marks none.
         */
        public Integer getColor() {
            return color;
        }

        /**
         * The division the team plays in; null in a single table.
         */
        public String getGroup() {
            return group;
        }

        public String getConference() {
            return conference;
        }

        public int getPlace() {
            return place;
        }

        public int getConferencePlace() {
            return conferencePlace;
        }

        public int getMatches() {
            return matches;
        }

        public int getWins() {
            return wins;
        }

        public int getDraws() {
            return draws;
        }

        public int getLosses() {
            return losses;
        }

        public int getGoalsScored() {
            return goalsScored;
        }

        public int getGoalsConceded() {
            return goalsConceded;
        }

        public int getPoints() {
            return points;
        }
    }
}
