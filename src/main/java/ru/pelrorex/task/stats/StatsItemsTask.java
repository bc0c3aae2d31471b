/*
 * Requests national and international tournaments of a category in one call, then splits them in a
 * single pass. Each national tournament becomes a ChildItem under a country key taken from its
 * first flag; each international one becomes a GroupItem at once. The countries are then added as
 * groups that expand, with their name and flag looked up in Countries and the name read through
 * Resources, followed by every international row. A null reply gives an empty list.
 */
package ru.pelrorex.task.stats;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.stats.ChildItem;
import ru.pelrorex.ui.items.stats.GroupItem;

/**
 * Loads all tournaments of a category for the statistics section: national ones grouped under
 * their country (a group that expands), then the international ones, a row each that opens it.
 */
public class StatsItemsTask extends TaskBase<List<Item>> {

    private final TournamentApi api;
    private final Resources res;
    private long categoryId;

    @Inject
    public StatsItemsTask(TournamentApi api, Resources res) {
        this.api = api;
        this.res = res;
    }

    public StatsItemsTask withParams(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        List<Tournament> tournaments = ApiHelper.execute(api.getTournaments(categoryId,
                new int[]{Tournament.Type.NATIONAL.id, Tournament.Type.INTERNATIONAL.id}));
        List<Item> items = new ArrayList<>();
        if (tournaments == null) {
            return items;
        }
        // Countries keep the order of their first tournament.
        Map<Integer, List<Item>> countries = new LinkedHashMap<>();
        List<Item> international = new ArrayList<>();
        for (Tournament tournament : tournaments) {
            if (tournament.getTypeId() == Tournament.Type.NATIONAL.id) {
                // A national tournament with no flags goes under key 0, so all such tournaments
                // share one group.
                int flagId = tournament.getFlags() != null && tournament.getFlags().length > 0
                        ? tournament.getFlags()[0].getId() : 0;
                // Get-then-put creates a country's list on its first tournament; for example,
                // flags 7, 3, 7 give keys 7 and 3, with two children under 7.
                List<Item> children = countries.get(flagId);
                if (children == null) {
                    countries.put(flagId, children = new ArrayList<>());
                }
                children.add(new ChildItem(tournament));
            } else {
                international.add(new GroupItem(tournament.getId(), tournament.getName(),
                        FlagExtensions.toFlagIds(tournament.getFlags()), null));
            }
        }
        // Each country becomes one GroupItem whose children array is copied from that country's
        // list, in the order its tournaments arrived.
        for (Map.Entry<Integer, List<Item>> country : countries.entrySet()) {
            int flagResId = Countries.get(country.getKey()).flagResId;
            // Id 0 makes the row expand to its tournaments instead of opening one.
            items.add(new GroupItem(0, res.getString(Countries.get(country.getKey()).nameResId),
                    new int[]{flagResId}, country.getValue().toArray(new Item[country.getValue().size()])));
        }
        // International rows always go after every country group, wherever they stood in the
        // reply.
        items.addAll(international);
        return items;
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
