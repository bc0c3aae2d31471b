/*
 * Returns all favorites of one category from FavoritesManager, with no network call and no
 * conversion. withParams sets the category on the instance, run reads it, and buildEvent supplies
 * the Event type for the list.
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
 * Loads the followed teams, tournaments and players of a category, for the favourites list.
 */
public class LoadFavoritesTask extends TaskBase<List<Favorite>> {

    private final FavoritesManager favoritesManager;
    /**
     * Stays 0 until withParams is called; run queries with whatever value is stored.
     */
    private long categoryId;

    @Inject
    public LoadFavoritesTask(FavoritesManager favoritesManager) {
        this.favoritesManager = favoritesManager;
    }

    public LoadFavoritesTask withParams(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<Favorite>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Favorite> run(TaskContext context) throws Exception {
        return favoritesManager.getAll(categoryId);
    }

    public static class Event extends BaseEvent<List<Favorite>> {}
}
