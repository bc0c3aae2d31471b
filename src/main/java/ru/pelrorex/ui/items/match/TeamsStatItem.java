/*
 * Head-to-head summary row that copies the total, each team's wins and the draws out of the
 * matches object at construction. It also stores a first-match time string passed in ready-made,
 * and uses the stats layout.
 */
package ru.pelrorex.ui.items.match;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.match.TeamsMatches;
import ru.pelrorex.ui.items.Item;

public class TeamsStatItem extends Item {

    public final int total, firstTeamWins, secondTeamWins, draws;
    public final String firstMatchTime;

    public TeamsStatItem(TeamsMatches matches, String firstMatchTime) {
        total = matches.getTotal();
        firstTeamWins = matches.getFirstTeamWins();
        secondTeamWins = matches.getSecondTeamWins();
        draws = matches.getDraws();
        this.firstMatchTime = firstMatchTime;
    }


    @Override
    public int getViewType() {
        return R.layout.item_teams_matches_stat;
    }
}
