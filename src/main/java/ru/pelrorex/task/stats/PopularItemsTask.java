/*
 * Asks the tournament API for the category's tournaments of the popular type only, and turns each
 * one into a GroupItem row in the order the API gave them. The category comes from withParams,
 * which must be called before run. A null reply gives an empty list, not null.
 */
package ru.pelrorex.task.stats;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.stats.GroupItem;

/**
 * Loads the popular tournaments of a category for the statistics section, a row each that opens
 * the tournament.
 */
public class PopularItemsTask extends TaskBase<List<Item>> {

    private final TournamentApi api;
    private long categoryId;

    @Inject
    public PopularItemsTask(TournamentApi api) {
        this.api = api;
    }

    public PopularItemsTask withParams(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        // The one-element type array limits the request to popular tournaments; StatsItemsTask
        // asks for national and international ones instead.
        List<Tournament> tournaments = ApiHelper.execute(
                api.getTournaments(categoryId, new int[]{Tournament.Type.POPULAR.id}));
        List<Item> items = new ArrayList<>();
        if (tournaments != null) {
            for (Tournament tournament : tournaments) {
                // The tournament's own id makes the row open it rather than expand.
                items.add(new GroupItem(tournament.getId(), tournament.getName(),
                        FlagExtensions.toFlagIds(tournament.getFlags()), null));
            }
        }
        // A new list is built on each run, so the caller gets a list it can change.
        return items;
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
