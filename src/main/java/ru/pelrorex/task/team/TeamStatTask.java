/*
 * Fetches a team's statistics for a tag, a season and an optional tournament, then passes them to
 * one of two injected row builders, chosen by whether the category is hockey. The full flag goes
 * to the builder unchanged, so the builder decides between the short and full layout. A null reply
 * gives an empty list and no builder is called.
 */
package ru.pelrorex.task.team;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.team.TeamStat;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.FootballTeamStatBuilder;
import ru.pelrorex.ui.builders.HockeyTeamStatBuilder;
import ru.pelrorex.ui.builders.TeamStatBuilder;
import ru.pelrorex.ui.items.Item;

/**
 * Loads a team's statistics of a season, of one tournament or, with a null tournament, of all,
 * and builds their rows with the builder of the team's sport.
 */
public class TeamStatTask extends TaskBase<List<Item>> {

    private final TeamApi api;
    private final FootballTeamStatBuilder footballBuilder;
    private final HockeyTeamStatBuilder hockeyBuilder;
    private long tagId;
    /**
     * Used only to choose the builder; it is never sent to the API.
     */
    private long categoryId;
    private int seasonId;
    /**
     * Boxed so that null can reach the API call, which the class comment reads as all tournaments.
     */
    private Long tournamentId;
    private boolean full;

    @Inject
    public TeamStatTask(TeamApi api, FootballTeamStatBuilder footballBuilder, HockeyTeamStatBuilder hockeyBuilder) {
        this.api = api;
        this.footballBuilder = footballBuilder;
        this.hockeyBuilder = hockeyBuilder;
    }

    public TeamStatTask withParams(long tagId, long categoryId, int seasonId, Long tournamentId, boolean full) {
        this.tagId = tagId;
        this.categoryId = categoryId;
        this.seasonId = seasonId;
        this.tournamentId = tournamentId;
        this.full = full;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        TeamStat stat = ApiHelper.execute(api.getStat(tagId, seasonId, tournamentId));
        if (stat == null) {
            // This empty list is immutable, so a caller that adds to the result would fail on this
            // path.
            return Collections.emptyList();
        }
        // Hockey teams use the hockey columns; every other sport the football ones.
        TeamStatBuilder builder = Categories.isHockey(categoryId) ? hockeyBuilder : footballBuilder;
        return builder.build(stat, full);
    }

    public static class Event extends BaseEvent<List<Item>> {
    }
}
