/*
 * Holds a stadium's name only, readable through getName.
 */
package ru.pelrorex.api.model;

public class Stadium {

    private String name;

    public String getName() {
        return name;
    }
}
