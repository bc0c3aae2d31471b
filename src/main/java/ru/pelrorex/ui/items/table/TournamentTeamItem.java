/*
 * One team row of a tournament table, built from a table entry and preformatted stat strings; the
 * row id is the team's tag id.
 */
package ru.pelrorex.ui.items.table;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.ui.items.Item;

public class TournamentTeamItem extends Item {

    public final TournamentTable.Command command;
    public final String number;
    public final String[] stats;

    public TournamentTeamItem(TournamentTable.Command command, boolean byConference, String[] stats) {
        this.command = command;
        // Picks the conference place when byConference is true and the overall place otherwise;
        // e.g. conference place 3 and overall place 7 give "3" or "7".
        this.number = String.valueOf(byConference ? command.getConferencePlace() : command.getPlace());
        this.stats = stats;
    }

    @Override
    public long getId() {
        return command.getTagId();
    }

    @Override
    public int getViewType() {
        return R.layout.item_tournament_row;
    }
}
