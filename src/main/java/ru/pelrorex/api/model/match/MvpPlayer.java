package ru.pelrorex.api.model.match;

/**
 * A player who can be voted the best of a match.
 */
public class MvpPlayer {

    private long id;
    private String name;
    private String photo;
    private String teamName;
    private int playerNumber;
    /**
     * Position code kept as a raw int.
     */
    private int amplua;
    private int goals;
    private int goalPasses;
    /**
     * The int default 0 also covers a player nobody voted for.
     */
    private int votes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public int getAmplua() {
        return amplua;
    }

    public int getGoals() {
        return goals;
    }

    public int getGoalPasses() {
        return goalPasses;
    }

    /**
     * Votes given to the player in the match's best-player voting.
     */
    public int getVotes() {
        return votes;
    }
}
