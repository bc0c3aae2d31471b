/*
 * Fetches a team's line-up and flattens it into rows. The trainer row comes first when there is
 * one. Then, for each Amplua constant in declaration order, the players whose code maps to that
 * position are moved out of a working copy of the player list and placed under a section header;
 * the header appears only if the position has at least one player. Players that no constant
 * matched stay in the copy and are added last, with no header. A null reply gives an empty list.
 */
package ru.pelrorex.task.team;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.model.team.TeamLineUp;
import ru.pelrorex.domain.model.Amplua;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.team.TeamLineUpPlayerItem;
import ru.pelrorex.ui.items.team.TeamLineUpSectionItem;
import ru.pelrorex.ui.items.team.TeamLineUpTrainerItem;
import ru.pelrorex.ui.util.PlayerHelper;

/**
 * Loads a team's squad and builds its rows: the trainer, then a section per position with its
 * players (number, photo, flags, name and age); players of no known position come last.
 */
public class TeamLineUpFragmentTask extends TaskBase<List<Item>> {

    private final TeamApi api;
    private final Resources res;
    private long tagId;
    private long categoryId;

    @Inject
    public TeamLineUpFragmentTask(TeamApi api, Resources res) {
        this.api = api;
        this.res = res;
    }

    /**
     * The category tells how the position codes are read (hockey has its own).
     */
    public TeamLineUpFragmentTask withParams(long tagId, long categoryId) {
        this.tagId = tagId;
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        TeamLineUp lineUp = ApiHelper.execute(api.getLineUp(tagId));
        List<Item> items = new ArrayList<>();
        if (lineUp == null) {
            return items;
        }
        TeamLineUp.Trainer trainer = lineUp.getTrainer();
        if (trainer != null) {
            TeamLineUpTrainerItem item = new TeamLineUpTrainerItem();
            item.setName(trainer.getName());
            item.setLogoUrl(trainer.getLogo());
            item.setFlagIds(FlagExtensions.toFlagIds(trainer.getFlags()));
            items.add(item);
        }
        // A copy, so that players can be removed as they are placed without changing the line-up's
        // own list; whatever remains at the end is the unmatched set.
        List<TeamLineUp.Player> rest = new ArrayList<>();
        if (lineUp.getPlayers() != null) {
            rest.addAll(lineUp.getPlayers());
        }
        // Sections follow the order of Amplua.values(), not the order the players arrived in.
        for (Amplua amplua : Amplua.values()) {
            boolean sectionAdded = false;
            for (int i = 0; i < rest.size(); i++) {
                TeamLineUp.Player player = rest.get(i);
                // The position depends on both the category and the player's code, so the same
                // code can land in a different section under another category.
                if (Amplua.get(categoryId, player.getAmplua()) == amplua) {
                    if (!sectionAdded) {
                        items.add(new TeamLineUpSectionItem(res.getString(amplua.getNameResId())));
                        sectionAdded = true;
                    }
                    items.add(buildPlayer(player));
                    // After a removal the next player slides into index i, and decrementing i
                    // makes the loop read that index again. For example, if defenders A and B sit
                    // at 0 and 1, removing A moves B to 0, and i returns to 0 to pick it up.
                    rest.remove(i--);
                }
            }
        }
        for (TeamLineUp.Player player : rest) {
            items.add(buildPlayer(player));
        }
        return items;
    }

    private TeamLineUpPlayerItem buildPlayer(TeamLineUp.Player player) {
        TeamLineUpPlayerItem item = new TeamLineUpPlayerItem();
        item.setTagId(player.getTagId());
        // A number of 0 is shown as no number rather than "0".
        item.setNumber(player.getNumber() != 0 ? String.valueOf(player.getNumber()) : null);
        item.setName(player.getName());
        item.setFlagIds(FlagExtensions.toFlagIds(player.getFlags()));
        item.setLogoUrl(player.getLogo());
        // The one column is the age; an unknown birth date leaves it empty.
        String age = player.getBirthDate() != null ? PlayerHelper.getAgeString(res, player.getBirthDate()) : null;
        // A one-element array, so the row has exactly one value column.
        item.setValues(new CharSequence[]{age});
        return item;
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
