package ru.pelrorex.domain.model;

import ru.pelrorex.api.model.TabsState;
import ru.pelrorex.api.model.match.MatchOnlineDTO;

/**
 * The match of a match page, with the DTO it was built from for the parts only the page shows.
 */
public class MatchOnline extends BaseMatch<BaseMatch.Team> {

    /**
     * Kept whole and public so the page can read fields that BaseMatch does not carry.
     */
    public final MatchOnlineDTO dto;

    public MatchOnline(MatchOnlineDTO dto) {
        // dto must not be null, because getTabsState and isBroadcastLive read it on every call.
        this.dto = dto;
    }

    public TabsState getTabsState() {
        return dto.getTabsState();
    }

    /**
     * The live text broadcast is on, so its tab is offered.
     */
    public boolean isBroadcastLive() {
        return dto.isBroadcastLive();
    }
}
