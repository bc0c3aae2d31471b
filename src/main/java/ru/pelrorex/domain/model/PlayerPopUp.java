/*
 * Holds the texts of a player's card shown over the line-up, each set through a setter and null
 * until then. Age is a plain String, while the other rows are CharSequence and can carry styled
 * text. Readers leave out any row whose value is null.
 */
package ru.pelrorex.domain.model;

/**
 * The short card of a player shown over the line-up; a row whose value is null is left out.
 */
public class PlayerPopUp {

    private CharSequence name;
    private String age;
    /**
     * Height and weight are stored as ready-made text, not numbers.
     */
    private CharSequence height;
    private CharSequence weight;
    private CharSequence goals;
    private CharSequence games;
    /**
     * Goal passes, along with goals and games, form the stats rows of the card.
     */
    private CharSequence goalPasses;

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public CharSequence getHeight() {
        return height;
    }

    public void setHeight(CharSequence height) {
        this.height = height;
    }

    public CharSequence getWeight() {
        return weight;
    }

    public void setWeight(CharSequence weight) {
        this.weight = weight;
    }

    public CharSequence getGoals() {
        return goals;
    }

    public void setGoals(CharSequence goals) {
        this.goals = goals;
    }

    public CharSequence getGames() {
        return games;
    }

    public void setGames(CharSequence games) {
        this.games = games;
    }

    public CharSequence getGoalPasses() {
        return goalPasses;
    }

    public void setGoalPasses(CharSequence goalPasses) {
        this.goalPasses = goalPasses;
    }
}
