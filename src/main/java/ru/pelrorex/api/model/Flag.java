package ru.pelrorex.api.model;

/**
 * A country flag; the id is one of Countries.
 */
public class Flag {

    /**
     * An int, while most other ids in these models are long.
     */
    private int id;

    public int getId() {
        return id;
    }
}
