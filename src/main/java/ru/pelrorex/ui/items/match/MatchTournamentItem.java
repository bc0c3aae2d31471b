/*
 * Tournament header on a match screen that copies the name and logo URL out of the tournament info
 * at construction, so later getter results are not picked up.
 */
package ru.pelrorex.ui.items.match;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.tournament.TournamentInfo;
import ru.pelrorex.ui.items.Item;

public class MatchTournamentItem extends Item {

    public final String name;
    public final String logoUrl;

    public MatchTournamentItem(TournamentInfo tournament) {
        this.name = tournament.getName();
        this.logoUrl = tournament.getLogo();
    }

    @Override
    public int getViewType() {
        return R.layout.item_match_tournament;
    }
}
