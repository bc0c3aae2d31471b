/*
 * Turns a table that LoadTableTask already loaded into rows, with no network call. All layout is
 * left to TournamentTableBuilder, which gets the table and the two flags from withParams, and its
 * result is returned as it comes. The same table can be passed again with other flags to get a
 * different layout.
 */
package ru.pelrorex.task.tournament;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.TournamentTableBuilder;
import ru.pelrorex.ui.items.Item;

/**
 * Builds the rows of a loaded table, by divisions or by conferences, short or full.
 */
public class BuildTableTask extends TaskBase<List<Item>> {

    private final TournamentTableBuilder builder;
    private TournamentTable table;
    /**
     * True groups the rows by conference, false by division; full picks the full variant over the
     * short one.
     */
    private boolean byConference;
    private boolean full;

    @Inject
    public BuildTableTask(TournamentTableBuilder builder) {
        this.builder = builder;
    }

    public BuildTableTask withParams(TournamentTable table, boolean byConference, boolean full) {
        this.table = table;
        this.byConference = byConference;
        this.full = full;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        return builder.build(table, byConference, full);
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
