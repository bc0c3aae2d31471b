package ru.pelrorex.ui.fragments.team;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.model.team.TeamInfo;
import ru.pelrorex.core.Observable;
import ru.pelrorex.ui.fragments.base.TabFragmentBase;

/**
 * A page of the team screen; the pages are made once the host has the team's info.
 */
public abstract class TeamFragmentBase extends TabFragmentBase {

    public interface Callback {
        long getTagId();

        long getCategoryId();

        Observable<TeamInfo> getTeamInfo();
    }

    protected long getTagId() {
        return getCallback().getTagId();
    }

    protected long getCategoryId() {
        return getCallback().getCategoryId();
    }

    protected TeamInfo getTeamInfo() {
        // Null until the host has the team's info.
        return getCallback().getTeamInfo().get();
    }

    /**
     * The page's screen, e.g. "team/%d/stats", once the team is known (after a restart the pages
     * come back before it is loaded again).
     */
    protected String getScreenName(String pattern) {
        TeamInfo info = getTeamInfo();
        return info != null ? Screen.withId(pattern, info.getId()) : null;
    }

    private Callback getCallback() {
        // The host activity must implement Callback, or the cast fails.
        return (Callback) getActivity();
    }
}
