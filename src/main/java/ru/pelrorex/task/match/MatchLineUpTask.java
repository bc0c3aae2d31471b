/*
 * Fetches a match's line-up from MatchApi and hands it to one of two injected builders, chosen by
 * the category id given along with the match id. Both builders share the MatchLineUpBuilder type,
 * so run picks one and calls build once with the API response.
 */
package ru.pelrorex.task.match;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.FootballMatchLineUpBuilder;
import ru.pelrorex.ui.builders.HockeyMatchLineUpBuilder;
import ru.pelrorex.ui.builders.MatchLineUpBuilder;
import ru.pelrorex.ui.items.Item;

/**
 * Loads the players of both teams of a match and builds the line-up table of its sport.
 */
public class MatchLineUpTask extends TaskBase<List<Item>> {

    private final MatchApi api;
    private final FootballMatchLineUpBuilder footballBuilder;
    private final HockeyMatchLineUpBuilder hockeyBuilder;
    private long matchId;
    /**
     * Sport category, used only in the Categories.isHockey test.
     */
    private long categoryId;

    @Inject
    public MatchLineUpTask(MatchApi api, FootballMatchLineUpBuilder footballBuilder, HockeyMatchLineUpBuilder hockeyBuilder) {
        this.api = api;
        this.footballBuilder = footballBuilder;
        this.hockeyBuilder = hockeyBuilder;
    }

    public MatchLineUpTask withParams(long matchId, long categoryId) {
        this.matchId = matchId;
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        // Hockey categories get the hockey builder; any other id, including 0 when withParams was
        // never called, gets the football builder.
        MatchLineUpBuilder builder = Categories.isHockey(categoryId) ? hockeyBuilder : footballBuilder;
        return builder.build(api.getLineUp(matchId));
    }

    public static class Event extends BaseEvent<List<Item>> {}
}
