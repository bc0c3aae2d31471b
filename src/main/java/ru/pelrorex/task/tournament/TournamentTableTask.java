package ru.pelrorex.task.tournament;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.TournamentTableBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads the standings of a season and builds their rows at once, by divisions: the table of a
 * match page.
 */
public class TournamentTableTask extends TaskBase<List<Item>> {

    /**
     * The parameters are set through withParams before the task runs; if it is not called,
     * seasonId stays 0 and full stays false.
     */
    private final TournamentApi api;
    private final TournamentTableBuilder builder;
    private long seasonId;
    private boolean full;

    @Inject
    public TournamentTableTask(TournamentApi api, TournamentTableBuilder builder) {
        this.api = api;
        this.builder = builder;
    }

    public TournamentTableTask withParams(long seasonId, boolean full) {
        this.seasonId = seasonId;
        this.full = full;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        // Whatever ApiHelper.execute throws leaves run, so no rows are built from a failed
        // request.
        TournamentTable table = ApiHelper.execute(api.getTable(seasonId));
        // A table without teams gives no rows, so the tab can show its empty state.
        if (table == null || CollectionUtils.isEmpty(table.getCommands())) {
            return Collections.emptyList();
        }
        return builder.build(table, false, full);
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
