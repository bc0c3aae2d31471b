/*
 * A lineup player row that adds a logo URL to PlayerItemBase; the URL stays null until setLogoUrl
 * is called.
 */
package ru.pelrorex.ui.items.team;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.PlayerItemBase;

public class TeamLineUpPlayerItem extends PlayerItemBase {

    private String logoUrl;

    @Override
    public int getViewType() {
        return R.layout.item_team_lineup_player;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
