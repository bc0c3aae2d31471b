package ru.pelrorex.ui.builders;

import java.util.List;

import ru.pelrorex.api.model.match.MatchStat;
import ru.pelrorex.ui.items.Item;

/**
 * Turns the players of both teams of a match into line-up rows.
 */
public interface MatchLineUpBuilder {

    /**
     * One list covers both teams.
     */
    List<Item> build(MatchStat stat);
}
