/*
 * A section row in a team lineup that carries only its name and the item_team_lineup_section
 * layout.
 */
package ru.pelrorex.ui.items.team;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

public class TeamLineUpSectionItem extends Item {

    public final String name;

    public TeamLineUpSectionItem(String name) {
        this.name = name;
    }

    @Override
    public int getViewType() {
        return R.layout.item_team_lineup_section;
    }
}
