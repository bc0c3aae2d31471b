/*
 * Holds the data of a match that every match screen shares, plus the user's own marks (favourite,
 * calendar event) and nested Team and Tournament holders. Fields are filled through setters, not a
 * constructor, so each starts at its Java default until set, except status, which starts as
 * UNKNOWN, and the team's penalty score, which starts at -1. The status checks build on each
 * other: isPostponed and isStarted feed isInconsistent, which also reads time and categoryId.
 */
package ru.pelrorex.domain.model;

import ru.pelrorex.ui.util.MatchHelper;

/**
 * What every kind of match shows: teams, tournament, time, status and the user's marks on it.
 */
public class BaseMatch<T extends BaseMatch.Team> {

    private long id;
    private long categoryId;
    /**
     * UNKNOWN rather than null, so isStarted and isPostponed work on a match whose status was
     * never set, and treat it as not started.
     */
    private Status status = Status.UNKNOWN;
    private long time;
    private String finalType;
    private boolean penaltyWin;
    private Winner winner;
    private int progress;
    private boolean favorite;
    private boolean calendarEvent;
    private T homeTeam;
    private T guestTeam;
    private Tournament tournament;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Kick-off in ms.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * How a hockey match ended past regular time: "overtime", "bullet" or null.
     */
    public String getFinalType() {
        return finalType;
    }

    public void setFinalType(String finalType) {
        this.finalType = finalType;
    }

    public boolean isPenaltyWin() {
        return penaltyWin;
    }

    public void setPenaltyWin(boolean penaltyWin) {
        this.penaltyWin = penaltyWin;
    }

    public Winner getWinner() {
        return winner;
    }

    public void setWinner(Winner winner) {
        this.winner = winner;
    }

    /**
     * Share of the match played, drawn around the score.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * The user follows this match.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean hasCalendarEvent() {
        return calendarEvent;
    }

    public void setHasCalendarEvent(boolean calendarEvent) {
        this.calendarEvent = calendarEvent;
    }

    public T getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(T homeTeam) {
        this.homeTeam = homeTeam;
    }

    public T getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(T guestTeam) {
        this.guestTeam = guestTeam;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public void setTournament(Tournament tournament) {
        this.tournament = tournament;
    }

    /**
     * Lists the statuses that count as not started; every other status, ended ones included,
     * counts as started, so an ended match is also started. A status added to Status later falls
     * into the default branch and counts as started.
     */
    public boolean isStarted() {
        switch (status) {
            case UNKNOWN:
            case NOT_STARTED:
            case GAME_NOT_STARTED:
            case NOT_STARTED_2:
            case POSTPONED:
            case CANCELLED:
                return false;
            default:
                return true;
        }
    }

    public boolean isEnded() {
        return Status.isEnded(status);
    }

    /**
     * Postponed or cancelled: it will not be played at its time.
     */
    public boolean isPostponed() {
        // Both statuses are also in the not-started list of isStarted, so a postponed match is
        // never started.
        return status == Status.POSTPONED || status == Status.CANCELLED;
    }

    /**
     * Not started although a whole match length has passed since kick-off, so the status is stale.
     */
    public boolean isInconsistent() {
        // The match length comes from MatchHelper by category. With kick-off at T ms and a length
        // of d ms, a match still not started and not postponed becomes inconsistent once the clock
        // passes T + d; a cancelled or postponed match never does. A time left at 0 makes any
        // not-started match inconsistent as soon as its length has passed since the epoch.
        return !isStarted() && !isPostponed()
                && time + MatchHelper.getMatchDurationByCategory(categoryId) < System.currentTimeMillis();
    }

    public static class Team {
        private long id;
        private long tagId;
        private String name;
        private String logoUrl;
        private int score;
        /**
         * -1 by default, so a team built without a shoot-out has no penalty score.
         */
        private int penaltyScore = -1;
        private boolean favorite;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * 0 when the team has no page of its own.
         */
        public long getTagId() {
            return tagId;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * 0 counts as a real shoot-out score; only negative values mean none.
         */
        public boolean hasPenaltyScore() {
            return penaltyScore >= 0;
        }

        /**
         * -1 when there was no shoot-out.
         */
        public int getPenaltyScore() {
            return penaltyScore;
        }

        public void setPenaltyScore(int penaltyScore) {
            this.penaltyScore = penaltyScore;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }
    }

    /**
     * Tournament of the match, with the user's favourite mark kept apart from the match's own.
     */
    public static class Tournament {
        private long id;
        private long seasonId;
        private String name;
        private boolean favorite;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * 0 when the tournament has no table for this match.
         */
        public long getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(long seasonId) {
            this.seasonId = seasonId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }
    }
}
