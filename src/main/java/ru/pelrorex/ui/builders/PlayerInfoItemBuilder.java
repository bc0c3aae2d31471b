package ru.pelrorex.ui.builders;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.Flag;
import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.domain.model.Amplua;
import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.ui.items.player.PlayerInfoItem;

/**
 * The two lines over a player's career: the position, then the countries the player plays for.
 */
public class PlayerInfoItemBuilder {
    private final Resources res;

    @Inject
    public PlayerInfoItemBuilder(Resources res) {
        this.res = res;
    }

    public PlayerInfoItem build(PlayerInfo info) {
        // An unknown position code leaves the first line empty.
        Amplua amplua = Amplua.get(info.getSportId(), info.getAmplua());
        CharSequence position = amplua != null ? res.getString(amplua.getNameResId()) : null;

        List<String> countries = new ArrayList<>();
        // Null flags give an empty second line. Otherwise the country names keep the order of the
        // flags, e.g. two flags give "A, B".
        if (info.getFlags() != null) {
            for (Flag flag : info.getFlags()) {
                countries.add(res.getString(Countries.get(flag.getId()).nameResId));
            }
        }
        return new PlayerInfoItem(position, TextUtils.join(", ", countries));
    }
}
