/*
 * Fetches a player's career by tag id through PlayerApi, runs the call through ApiHelper.execute
 * and returns the model unchanged.
 */
package ru.pelrorex.task.player;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.PlayerApi;
import ru.pelrorex.api.model.player.PlayerCareer;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads a player's career; the career tab builds its rows from it.
 */
public class PlayerCareerTask extends TaskBase<PlayerCareer> {

    private final PlayerApi api;
    /**
     * The player's tag id, used as the key of the career request; set by withParams before run.
     */
    private long tagId;

    @Inject
    public PlayerCareerTask(PlayerApi api) {
        this.api = api;
    }

    public PlayerCareerTask withParams(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    protected BaseEvent<PlayerCareer> buildEvent() {
        return new Event();
    }

    @Override
    public PlayerCareer run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getCareer(tagId));
    }

    public static class Event extends BaseEvent<PlayerCareer> {
    }
}
