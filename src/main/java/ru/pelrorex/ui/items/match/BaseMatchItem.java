/*
 * Holds everything a calendar match row needs, precomputed by the code that builds the rows and
 * set through setters: the match, its formatted time, progress, started and ended flags, winner,
 * favorite and calendar state, which buttons to show and both teams. getId is overridden to return
 * this class's own id field, so the id given to Item is not used here and setId must be called to
 * give the row a stable id. Team is an immutable pair of side values, each with its own tag, name,
 * score and favorite flag.
 */
package ru.pelrorex.ui.items.match;

import ru.pelrorex.domain.model.Match;
import ru.pelrorex.domain.model.Winner;
import ru.pelrorex.ui.items.Item;

/**
 * Match row of a calendar: the built texts and flags of one match; the item decides which buttons
 * show.
 */
public abstract class BaseMatchItem extends Item {

    /**
     * Separate from Item's id; 0 until setId is called.
     */
    private long id;
    private Match match;
    private String formattedTime;
    private int progress;
    private boolean started;
    private boolean ended;
    private Winner winner;
    /**
     * Independent of the teams' own favorite flags; the builder sets each.
     */
    private boolean favorite;
    /**
     * Kept apart from showCalendarButton, so a row can hold this state while its button is hidden.
     */
    private boolean calendarEvent;
    private boolean showSubscribeButton;
    private boolean showCalendarButton;
    private boolean animateStar;
    /**
     * Null until set; the getters return it unchecked.
     */
    private Team homeTeam;
    private Team guestTeam;

    @Override
    public long getId() {
        return id;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public Winner getWinner() {
        return winner;
    }

    public void setWinner(Winner winner) {
        this.winner = winner;
    }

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

    public boolean isShowSubscribeButton() {
        return showSubscribeButton;
    }

    public void setShowSubscribeButton(boolean showSubscribeButton) {
        this.showSubscribeButton = showSubscribeButton;
    }

    public boolean isShowCalendarButton() {
        return showCalendarButton;
    }

    public void setShowCalendarButton(boolean showCalendarButton) {
        this.showCalendarButton = showCalendarButton;
    }

    public boolean isAnimateStar() {
        return animateStar;
    }

    public void setAnimateStar(boolean animateStar) {
        this.animateStar = animateStar;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
    }

    public Team getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(Team guestTeam) {
        this.guestTeam = guestTeam;
    }

    /**
     * Immutable: all values are fixed in the constructor, so a change of score needs a new Team
     * and a setHomeTeam or setGuestTeam call.
     */
    public static class Team {
        private final long tagId;
        private final String name;
        private final int score;
        private final boolean favorite;

        public Team(long tagId, String name, int score, boolean favorite) {
            this.tagId = tagId;
            this.name = name;
            this.score = score;
            this.favorite = favorite;
        }

        public long getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        public boolean isFavorite() {
            return favorite;
        }
    }
}
