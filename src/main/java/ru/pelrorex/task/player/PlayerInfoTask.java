/*
 * Fetches a player's info by tag id through PlayerApi, runs the call through ApiHelper.execute and
 * returns the model unchanged.
 */
package ru.pelrorex.task.player;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.PlayerApi;
import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the header data of a player page.
 */
public class PlayerInfoTask extends TaskBase<PlayerInfo> {

    private final PlayerApi api;
    /**
     * The player's tag id; set by withParams before run.
     */
    private long tagId;

    @Inject
    public PlayerInfoTask(PlayerApi api) {
        this.api = api;
    }

    public PlayerInfoTask withParams(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    protected BaseEvent<PlayerInfo> buildEvent() {
        return new Event();
    }

    @Override
    public PlayerInfo run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getInfo(tagId));
    }

    public static class Event extends BaseEvent<PlayerInfo> {
    }
}
