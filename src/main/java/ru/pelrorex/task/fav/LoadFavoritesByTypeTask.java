/*
 * Reads from FavoritesManager the favorites of one type within one category and returns them
 * unchanged. Both filters come from withParams; until it is called they are 0, and run queries
 * with those values.
 */
package ru.pelrorex.task.fav;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the followed objects of one type in a category.
 */
public class LoadFavoritesByTypeTask extends TaskBase<List<Favorite>> {

    private final FavoritesManager favoritesManager;
    private int type;
    private long categoryId;

    @Inject
    public LoadFavoritesByTypeTask(FavoritesManager favoritesManager) {
        this.favoritesManager = favoritesManager;
    }

    public LoadFavoritesByTypeTask withParams(int type, long categoryId) {
        this.type = type;
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<Favorite>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Favorite> run(TaskContext context) throws Exception {
        // No network call happens here; the result comes from FavoritesManager alone.
        return favoritesManager.getByType(type, categoryId);
    }

    public static class Event extends BaseEvent<List<Favorite>> {}
}
