/*
 * Collects everything the match page shows for one match at one moment, filled in through setters.
 * No field is set by a constructor, so each stays 0, null or false until it is set, and readers
 * must handle null lists and texts. ViewState groups the texts of the board above the score.
 */
package ru.pelrorex.domain.model;

import java.util.List;

/**
 * What the match page shows of a match at one moment: votes (the user's own vote is null until
 * given), goals, live and event messages, and the texts of the board.
 */
public class MatchOnlineState {

    /**
     * Identifies the match this state belongs to, so the state can be checked against the match on
     * screen.
     */
    private long matchId;
    private MatchVotes votes;
    private Vote userVote;
    /**
     * CharSequence, so the period scores can carry styled text.
     */
    private CharSequence goalsByPeriod;
    /**
     * Goals of both sides in one list; each Goal marks its side.
     */
    private List<Goal> goals;
    /**
     * Live commentary and event list are kept as separate lists, each null until set.
     */
    private List<LiveMessage> liveMessages;
    private List<EventMessage> eventMessages;
    private ViewState viewState;

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public MatchVotes getVotes() {
        return votes;
    }

    public void setVotes(MatchVotes votes) {
        this.votes = votes;
    }

    public Vote getUserVote() {
        return userVote;
    }

    public void setUserVote(Vote userVote) {
        this.userVote = userVote;
    }

    public CharSequence getGoalsByPeriod() {
        return goalsByPeriod;
    }

    public void setGoalsByPeriod(CharSequence goalsByPeriod) {
        this.goalsByPeriod = goalsByPeriod;
    }

    public List<Goal> getGoals() {
        return goals;
    }

    public void setGoals(List<Goal> goals) {
        this.goals = goals;
    }

    public List<LiveMessage> getLiveMessages() {
        return liveMessages;
    }

    public void setLiveMessages(List<LiveMessage> liveMessages) {
        this.liveMessages = liveMessages;
    }

    public List<EventMessage> getEventMessages() {
        return eventMessages;
    }

    public void setEventMessages(List<EventMessage> eventMessages) {
        this.eventMessages = eventMessages;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    /**
     * Board texts already formatted for display, kept apart from the match data.
     */
    public static class ViewState {

        private String time;
        private String status;
        /**
         * Stadium and referee are CharSequence so they can hold styled text; time and status are
         * plain strings.
         */
        private CharSequence stadium;
        private CharSequence referee;
        /**
         * False until set, like every other flag here.
         */
        private boolean tournamentClickable;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public CharSequence getStadium() {
            return stadium;
        }

        public void setStadium(CharSequence stadium) {
            this.stadium = stadium;
        }

        public CharSequence getReferee() {
            return referee;
        }

        public void setReferee(CharSequence referee) {
            this.referee = referee;
        }

        public boolean isTournamentClickable() {
            return tournamentClickable;
        }

        public void setTournamentClickable(boolean tournamentClickable) {
            this.tournamentClickable = tournamentClickable;
        }
    }
}
