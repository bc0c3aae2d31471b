package ru.pelrorex.ui.fragments.tournament;

import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.ui.fragments.base.TabFragmentBase;

/**
 * A page of the tournament screen; the pages are made once the host has the tournament and its
 * seasons.
 */
public abstract class TournamentFragmentBase extends TabFragmentBase {

    /**
     * Implemented by the activity hosting the pages. getCallback() casts to it, so any other host
     * throws ClassCastException.
     */
    public interface Callback {
        long getTournamentId();

        long getTagId();

        long getCategoryId();

        BaseSeason[] getSeasons();
    }

    protected long getTournamentId() {
        return getCallback().getTournamentId();
    }

    protected long getTagId() {
        return getCallback().getTagId();
    }

    protected long getCategoryId() {
        return getCallback().getCategoryId();
    }

    protected BaseSeason[] getSeasons() {
        return getCallback().getSeasons();
    }

    private Callback getCallback() {
        // While the fragment is detached this is null, and every getter above then throws
        // NullPointerException.
        return (Callback) getActivity();
    }
}
