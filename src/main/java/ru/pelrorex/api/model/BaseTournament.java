package ru.pelrorex.api.model;

/**
 * A tournament to choose in a selector.
 */
public class BaseTournament {

    /**
     * Extended by Tournament, which adds playoff type and live count.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
