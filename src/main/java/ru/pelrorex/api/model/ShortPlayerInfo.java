package ru.pelrorex.api.model;

/**
 * What the player pop-up shows.
 */
public class ShortPlayerInfo {

    private String name;
    /**
     * Kept as text; parse it with the pattern the getter gives before showing a date or age.
     */
    private String birthDate;
    /**
     * An int, so an absent height reads as 0, the getter's "unknown".
     */
    private int height;
    private int weight;
    private Stat stat;

    public String getName() {
        return name;
    }

    /**
     * As "yyyy-MM-dd HH:mm:ss".
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * In centimetres; 0 when unknown.
     */
    public int getHeight() {
        return height;
    }

    /**
     * In kilograms; 0 when unknown.
     */
    public int getWeight() {
        return weight;
    }

    /**
     * Null when the player has no statistics.
     */
    public Stat getStat() {
        return stat;
    }

    public static class Stat {
        private int goals;
        private int matches;
        private int goalPasses;

        public int getGoals() {
            return goals;
        }

        public int getMatches() {
            return matches;
        }

        public int getGoalPasses() {
            return goalPasses;
        }
    }
}
