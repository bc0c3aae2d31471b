package ru.pelrorex.task.player;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.PlayerApi;
import ru.pelrorex.api.model.Season;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the seasons of a player's statistics, each with its tournaments; never gives null.
 */
public class PlayerStatSeasonsTask extends TaskBase<Season[]> {

    private final PlayerApi api;
    private long tagId;

    @Inject
    public PlayerStatSeasonsTask(PlayerApi api) {
        this.api = api;
    }

    /**
     * Sets the tag id that run asks for. It returns the task itself, so the call can be chained.
     */
    public PlayerStatSeasonsTask withParams(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    protected BaseEvent<Season[]> buildEvent() {
        return new Event();
    }

    /**
     * A failed request is thrown to the caller. Only a null result is replaced.
     */
    @Override
    public Season[] run(TaskContext context) throws Exception {
        Season[] seasons = ApiHelper.execute(api.getStatSeasons(tagId));
        // The stat tab reads the length at once, so an empty body counts as no seasons.
        return seasons != null ? seasons : new Season[0];
    }

    public static class Event extends BaseEvent<Season[]> {
    }
}
