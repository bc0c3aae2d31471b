/*
 * Asks FavoritesManager whether an object of a given type is a favorite and returns the answer as
 * a Boolean. The two-argument withParams treats the id as a tag id, while the three-argument form
 * lets the caller say whether id is a tag id or an object id.
 */
package ru.pelrorex.task.fav;

import javax.inject.Inject;

import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Tells whether an object is followed, by its tag id or its object id.
 */
public class FavoriteTask extends TaskBase<Boolean> {

    private final FavoritesManager favoritesManager;
    private int type;
    private long id;
    /**
     * Passed to isFavorite to choose which kind of id the lookup matches against.
     */
    private boolean isTagId;

    @Inject
    public FavoriteTask(FavoritesManager favoritesManager) {
        this.favoritesManager = favoritesManager;
    }

    public FavoriteTask withParams(int type, long tagId) {
        return withParams(type, tagId, true);
    }

    public FavoriteTask withParams(int type, long id, boolean isTagId) {
        this.type = type;
        this.id = id;
        this.isTagId = isTagId;
        return this;
    }

    @Override
    protected BaseEvent<Boolean> buildEvent() {
        return new Event();
    }

    @Override
    public Boolean run(TaskContext context) throws Exception {
        return favoritesManager.isFavorite(type, id, isTagId);
    }

    public static class Event extends BaseEvent<Boolean> {}
}
