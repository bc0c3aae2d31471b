/*
 * A tournament player stat row that also stores a TournamentStatTypes value, which is null until
 * setType is called, and always renders with the item_tournament_stat_player_fouls layout.
 */
package ru.pelrorex.ui.items.tournament;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.TournamentStatTypes;

public class FootballTournamentStatItem extends TournamentStatPlayerItem {

    private TournamentStatTypes type;

    public TournamentStatTypes getType() {
        return type;
    }

    public void setType(TournamentStatTypes type) {
        this.type = type;
    }

    @Override
    public int getViewType() {
        return R.layout.item_tournament_stat_player_fouls;
    }
}
