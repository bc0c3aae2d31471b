/*
 * Builds the list items for a football match lineup screen from match statistics. For each team
 * that has players, home before guest, it adds a team item and a column header, then the starting
 * players. If there are reserves, a reserves header and the reserve players follow, with rows
 * alternately marked odd. A legend closes the list when anything was added. Header items and card
 * texts are cached in fields, so one builder instance reuses them across teams and calls.
 */
package ru.pelrorex.ui.builders;

import android.content.res.Resources;
import android.util.SparseArray;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.match.MatchStat;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.match.MatchLineUpPlayerItem;
import ru.pelrorex.ui.items.match.MatchLineUpSectionItem;
import ru.pelrorex.ui.items.match.MatchLineUpTeamItem;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.Mapper;
import ru.pelrorex.util.text.TextUtils;

public class FootballMatchLineUpBuilder implements MatchLineUpBuilder {
    private final Resources res;
    private final LegendBuilder legendBuilder;

    /**
     * Caches the card text per icon resource id, so each card icon is built once per builder; the
     * two entries cover the yellow and red card.
     */
    private SparseArray<CharSequence> cards = new SparseArray<>(2);

    /**
     * Created lazily and then reused, so the same instance is added for both teams and on later
     * build calls.
     */
    private MatchLineUpSectionItem headerSectionItem;
    private MatchLineUpSectionItem reservedSectionItem;

    @Inject
    public FootballMatchLineUpBuilder(Resources res, LegendBuilder legendBuilder) {
        this.res = res;
        this.legendBuilder = legendBuilder;
    }

    @Override
    public List<Item> build(MatchStat stat) {
        List<Item> result = new ArrayList<>();

        MatchStat.Command team1 = stat.getCommand1();
        MatchStat.Command team2 = stat.getCommand2();

        // A team with no players adds nothing, not even its team item.
        if (!CollectionUtils.isEmpty(team1.getPlayers())) {
            buildTeamLineUp(result, team1, true);
        }
        if (!CollectionUtils.isEmpty(team2.getPlayers())) {
            buildTeamLineUp(result, team2, false);
        }

        // The legend is added only when at least one team produced rows, so a stat with no players
        // yields an empty list.
        if (result.size() > 0) {
            result.add(buildLegend());
        }
        return result;
    }

    private void buildTeamLineUp(List<Item> result, MatchStat.Command team, boolean isHome) {
        result.add(new MatchLineUpTeamItem(team.getName(), isHome));
        result.add(buildHeaderSectionItem());

        List<MatchStat.Player> reserved = new ArrayList<>();

        // i counts only the starters, so the odd flag alternates across the rows actually shown:
        // for [starter, reserve, starter, starter] the starters get false, true, false.
        int i = 0;
        for (MatchStat.Player player : team.getPlayers()) {
            if (player.isInReserve()) {
                reserved.add(player);
            } else {
                result.add(buildPlayer(player, i++ % 2 == 1));
            }
        }

        // The counter restarts for reserves, so the first reserve row is never odd, whatever the
        // number of starters.
        if (!reserved.isEmpty()) {
            i = 0;
            result.add(buildReservedSectionItem());

            for (MatchStat.Player player : reserved) {
                result.add(buildPlayer(player, i++ % 2 == 1));
            }
        }
    }

    private Item buildPlayer(MatchStat.Player player, boolean isOdd) {
        MatchLineUpPlayerItem item = new MatchLineUpPlayerItem(R.layout.football_item_match_lineup_player);
        item.setTagId(player.getTagId());
        item.setName(player.getName().trim());
        item.setNumber(Mapper.toDashIfNonPositive(player.getNumber()));
        item.setFlagIds(FlagExtensions.toFlagIds(player.getFlags()));
        item.setOdd(isOdd);
        item.setValues(buildValues(player));
        return item;
    }

    /**
     * The array is positional: yellow card, red card, minutes, goals, passes; the three counts
     * pass through Mapper.toNullIfZero.
     */
    private CharSequence[] buildValues(MatchStat.Player player) {
        return new CharSequence[] {
                formatCard(player.getYellowCards(), R.drawable.ic_yellow_card),
                formatCard(player.getRedCards(), R.drawable.ic_red_card),
                Mapper.toNullIfZero(player.getMinutes()),
                Mapper.toNullIfZero(player.getGoals()),
                Mapper.toNullIfZero(player.getPasses())
        };
    }

    /**
     * Any positive count shows a single card icon, so 2 yellow cards give the same one-icon text
     * as 1. Zero or a negative count gives an empty string.
     */
    private CharSequence formatCard(int num, int iconResId) {
        if (num > 0) {
            CharSequence result = cards.get(iconResId);
            if (result == null) {
                result = TextUtils.buildCard(res, iconResId);
                cards.put(iconResId, result);
            }
            return result;
        } else {
            return "";
        }
    }

    private Item buildHeaderSectionItem() {
        if (headerSectionItem == null) {
            headerSectionItem = new MatchLineUpSectionItem(R.layout.item_match_lineup_section_football);
            headerSectionItem.setTitle(res.getString(R.string.player));
            headerSectionItem.setValues(
                            res.getStringArray(R.array.football_columns_match_lineup));
        }
        return headerSectionItem;
    }

    /**
     * The reserves header gets only a title and no column values, unlike the main header.
     */
    private Item buildReservedSectionItem() {
        if (reservedSectionItem == null) {
            reservedSectionItem = new MatchLineUpSectionItem(R.layout.item_match_lineup_section_football);
            reservedSectionItem.setTitle(res.getString(R.string.reserved_players));
        }
        return reservedSectionItem;
    }

    /**
     * The legend item holds one text, built from the football lineup legend array.
     */
    private Item buildLegend() {
        return new LegendItem(new CharSequence[] {
                legendBuilder.build(R.array.football_legend_match_lineup)
        });
    }
}
