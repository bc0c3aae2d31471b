/*
 * Lineup team header row that holds a team name and whether the team plays at home, and always
 * uses the lineup team layout.
 */
package ru.pelrorex.ui.items.match;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

public class MatchLineUpTeamItem extends Item {

    public final String teamName;
    public final boolean isHome;

    public MatchLineUpTeamItem(String teamName, boolean isHome) {
        this.teamName = teamName;
        this.isHome = isHome;
    }

    @Override
    public int getViewType() {
        return R.layout.item_match_lineup_team;
    }

}
