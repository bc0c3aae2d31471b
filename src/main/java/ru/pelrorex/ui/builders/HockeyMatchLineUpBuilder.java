/*
 * Turns a hockey match's stats into a flat list of adapter items. For each team that has players
 * it emits a team header, then a goalkeeper section with its rows, then a field-player section
 * with its rows; one legend item closes the list if anything was added. Players are split by
 * comparing their amplua code with the hockey goalkeeper code. Goalkeepers are emitted during the
 * scan and the others are buffered and emitted afterwards, so goalkeepers come first within a
 * team. Rows get an odd flag from a per-section counter. The two section header items are created
 * lazily, cached in fields and reused for both teams and for later calls.
 */
package ru.pelrorex.ui.builders;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.match.MatchStat;
import ru.pelrorex.domain.model.Amplua;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.match.MatchLineUpPlayerItem;
import ru.pelrorex.ui.items.match.MatchLineUpSectionItem;
import ru.pelrorex.ui.items.match.MatchLineUpTeamItem;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.Mapper;

public class HockeyMatchLineUpBuilder implements MatchLineUpBuilder {

    private final Resources res;
    private final LegendBuilder legendBuilder;

    /**
     * Cached header items: each is created on first use, and the same instance is then returned
     * for every team and every build call on this builder.
     */
    private MatchLineUpSectionItem goalkeeperSection;
    private MatchLineUpSectionItem playerSection;

    @Inject
    public HockeyMatchLineUpBuilder(Resources res, LegendBuilder legendBuilder) {
        this.res = res;
        this.legendBuilder = legendBuilder;
    }

    @Override
    public List<Item> build(MatchStat stat) {
        List<Item> result = new ArrayList<>();

        MatchStat.Command team1 = stat.getCommand1();
        MatchStat.Command team2 = stat.getCommand2();

        // A team whose player list is null or empty adds nothing at all, not even its team header.
        if (!CollectionUtils.isEmpty(team1.getPlayers())) {
            buildTeamLineUp(result, team1, true);
        }

        if (!CollectionUtils.isEmpty(team2.getPlayers())) {
            buildTeamLineUp(result, team2, false);
        }

        // The legend is appended only when some team produced items, so if both teams have no
        // players the result is an empty list.
        if (result.size() > 0) {
            result.add(buildLegend());
        }
        return result;
    }

    private void buildTeamLineUp(List<Item> result, MatchStat.Command team, boolean isHome) {
        result.add(new MatchLineUpTeamItem(team.getName(), isHome));

        List<MatchStat.Player> players = new ArrayList<>();
        // i counts the goalkeepers emitted so far, and zero means the goalkeeper section header
        // has not been added yet.
        int i = 0;
        for (MatchStat.Player player : team.getPlayers()) {
            if (player.getAmplua() == Amplua.GOALKEEPER.hockeyCode) {
                // The header goes in only before the first goalkeeper, so a team with no
                // goalkeepers gets no goalkeeper section.
                if (i == 0) {
                    result.add(buildGoalkeeperSection());
                }
                // Parity comes from the counter: the first row (i=0) is not odd, the second (i=1)
                // is odd, the third is not odd again, and so on.
                result.add(buildGoalkeeper(player, i % 2 == 1));
                i++;
            } else {
                players.add(player);
            }
        }

        if (!players.isEmpty()) {
            // The counter is restarted so that player striping always begins with a not-odd row,
            // whatever the goalkeeper count was.
            i = 0;
            result.add(buildPlayerSection());
            for (MatchStat.Player player : players) {
                result.add(buildPlayer(player, i % 2 == 1));
                i++;
            }
        }
    }

    /**
     * The goalkeeper row uses the goalkeeper layout and the goalkeeper value set. The name is
     * trimmed, and the number and flags are converted through Mapper and FlagExtensions.
     */
    private Item buildGoalkeeper(MatchStat.Player player, boolean isOdd) {
        MatchLineUpPlayerItem item = new MatchLineUpPlayerItem(R.layout.hockey_item_match_lineup_goalkeeper);
        item.setTagId(player.getTagId());
        item.setName(player.getName().trim());
        item.setNumber(Mapper.toDashIfNonPositive(player.getNumber()));
        item.setFlagIds(FlagExtensions.toFlagIds(player.getFlags()));
        item.setOdd(isOdd);
        item.setValues(buildGoalkeeperValues(player));
        return item;
    }

    /**
     * This matches buildGoalkeeper except for the row layout and the seven-column player value
     * set.
     */
    private Item buildPlayer(MatchStat.Player player, boolean isOdd) {
        MatchLineUpPlayerItem item = new MatchLineUpPlayerItem(R.layout.hockey_item_match_lineup_player);
        item.setTagId(player.getTagId());
        item.setName(player.getName().trim());
        item.setNumber(Mapper.toDashIfNonPositive(player.getNumber()));
        item.setFlagIds(FlagExtensions.toFlagIds(player.getFlags()));
        item.setOdd(isOdd);
        item.setValues(buildPlayerValues(player));
        return item;
    }

    /**
     * The entries are positional: minutes, shots, saves and precise-shots percent, each passed
     * through Mapper.toNullIfZero before it reaches the row.
     */
    private CharSequence[] buildGoalkeeperValues(MatchStat.Player player) {
        return new CharSequence[]{
                Mapper.toNullIfZero(player.getMinutes()),
                Mapper.toNullIfZero(player.getStrikes()),
                Mapper.toNullIfZero(player.getSaves()),
                Mapper.toNullIfZero(player.getGkPreciseStrikesPercent())
        };
    }

    /**
     * There are seven positional entries: minutes, goals, passes, goals plus passes, plus-minus,
     * penalty time and shots, each passed through Mapper.toNullIfZero.
     */
    private CharSequence[] buildPlayerValues(MatchStat.Player player) {
        return new CharSequence[]{
                Mapper.toNullIfZero(player.getMinutes()),
                Mapper.toNullIfZero(player.getGoals()),
                Mapper.toNullIfZero(player.getPasses()),
                Mapper.toNullIfZero(player.getGoalAndPass()),
                Mapper.toNullIfZero(player.getPlusminus()),
                Mapper.toNullIfZero(player.getShtrafTime()),
                Mapper.toNullIfZero(player.getStrikes())
        };
    }

    /**
     * On first call this builds the header from the goalkeeper title string and column-title
     * array; later calls return the cached item.
     */
    private Item buildGoalkeeperSection() {
        if (goalkeeperSection == null) {
            goalkeeperSection = new MatchLineUpSectionItem(R.layout.item_match_lineup_section_hockey_goalkeeper);
            goalkeeperSection.setTitle(res.getString(R.string.goalkeeper));
            goalkeeperSection.setValues(res.getStringArray(R.array.hockey_columns_match_lineup_goalkeeper));
        }
        return goalkeeperSection;
    }

    private Item buildPlayerSection() {
        if (playerSection == null) {
            playerSection = new MatchLineUpSectionItem(R.layout.item_match_lineup_section_hockey_player);
            playerSection.setTitle(res.getString(R.string.player));
            playerSection.setValues(res.getStringArray(R.array.hockey_columns_match_lineup_player));
        }
        return playerSection;
    }

    /**
     * The legend holds a single CharSequence, which LegendBuilder produces from the hockey lineup
     * legend array.
     */
    private Item buildLegend() {
        return new LegendItem(new CharSequence[]{legendBuilder.build(R.array.hockey_legend_match_lineup)});
    }
}
