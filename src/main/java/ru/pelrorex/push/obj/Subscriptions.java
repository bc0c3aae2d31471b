package ru.pelrorex.push.obj;

/**
 * What the push service holds for a token: the team tag ids and match ids it is subscribed to.
 */
public class Subscriptions {

    /**
     * Neither array is set here; each stays null until it is filled from the service's answer.
     */
    private long[] teams;
    private long[] events;

    public long[] getTeams() {
        return teams;
    }

    public long[] getEvents() {
        return events;
    }
}
