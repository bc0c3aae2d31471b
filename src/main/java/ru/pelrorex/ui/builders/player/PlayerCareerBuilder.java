/*
 * Lays out a player's career as list items: a section header carrying the sport's column names,
 * one row per season in the order the model gives them, and a legend at the end. Subclasses choose
 * the layouts, column names, legend and cell values. build asks each of them with the same
 * goalkeeper flag, so a row's cells line up with the header.
 */
package ru.pelrorex.ui.builders.player;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.model.player.PlayerCareer;
import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.ui.builders.LegendBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.player.PlayerCareerSeasonItem;
import ru.pelrorex.util.CollectionUtils;

/**
 * Builds a player's career: a header, a row per season with the team played for, and a legend;
 * the sport decides the columns, which differ for goalkeepers.
 */
public abstract class PlayerCareerBuilder {
    protected final Resources res;
    private final LegendBuilder legendBuilder;

    public PlayerCareerBuilder(Resources res, LegendBuilder legendBuilder) {
        this.res = res;
        this.legendBuilder = legendBuilder;
    }

    public List<Item> build(PlayerCareer career, boolean goalkeeper) {
        List<Item> result = new ArrayList<>();
        // With no seasons the result is an empty list, with no header and no legend.
        if (CollectionUtils.isEmpty(career.getSeasons())) {
            return result;
        }

        // The second argument is the total flag that PlayerStatsBuilder sets for its total row; a
        // career has no total row, so it is false.
        SectionItem section = new SectionItem(getSectionLayout(goalkeeper), false);
        section.setTitle(res.getString(R.string.season));
        section.setValues(res.getStringArray(getColumns(goalkeeper)));
        result.add(section);

        for (PlayerCareer.Season season : career.getSeasons()) {
            PlayerCareerSeasonItem item = new PlayerCareerSeasonItem(getItemLayout(goalkeeper));
            item.setSeasonName(season.getName());
            item.setTeamTagId(season.getTeamTagId());
            item.setTeamName(season.getTeamName());
            // The flag drawable comes from the country looked up by the season's flag id.
            item.setFlag(res.getDrawable(Countries.get(season.getFlagId()).flagResId));
            item.setValues(getValues(season, goalkeeper));
            result.add(item);
        }

        // Unlike the tournament rankings, which skip a legend id of 0, the legend is always added
        // here.
        result.add(new LegendItem(legendBuilder.build(getLegend(goalkeeper))));
        return result;
    }

    protected abstract int getSectionLayout(boolean goalkeeper);

    protected abstract int getItemLayout(boolean goalkeeper);

    /**
     * A string array with one header per value of getValues.
     */
    protected abstract int getColumns(boolean goalkeeper);

    protected abstract int getLegend(boolean goalkeeper);

    protected abstract CharSequence[] getValues(PlayerCareer.Season season, boolean goalkeeper);
}
