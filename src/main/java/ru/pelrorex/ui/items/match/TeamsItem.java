/*
 * Teams header for head-to-head matches that takes the home and guest teams from the match at
 * construction and always uses the teams layout.
 */
package ru.pelrorex.ui.items.match;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.ui.items.Item;

public class TeamsItem extends Item {

    public final BaseMatch.Team homeTeam, guestTeam;

    public TeamsItem(MatchOnline match) {
        homeTeam = match.getHomeTeam();
        guestTeam = match.getGuestTeam();

    }

    @Override
    public int getViewType() {
        return R.layout.item_teams_matches_teams;
    }
}
