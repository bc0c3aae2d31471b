/*
 * Each method gets a task from its Provider, sets the request's parameters through withParams and
 * passes the task to the TaskExecutor. It then returns without waiting and hands nothing back to
 * the caller.
 */
package ru.pelrorex.domain.manager;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.fav.AddToFavoritesTask;
import ru.pelrorex.task.fav.LoadFavoritesByTypeTask;
import ru.pelrorex.task.fav.RemoveFromFavoritesTask;

/**
 * Starts a fresh favourite task for each request; results arrive as the tasks' events.
 */
public class AsyncFavManager {

    /**
     * Shared by all three kinds of request, so add, remove and load tasks all run through the same
     * executor.
     */
    private final TaskExecutor executor;
    private final Provider<AddToFavoritesTask> addTasks;
    private final Provider<RemoveFromFavoritesTask> removeTasks;
    private final Provider<LoadFavoritesByTypeTask> loadByTypeTasks;

    @Inject
    public AsyncFavManager(TaskExecutor executor,
                           Provider<AddToFavoritesTask> addTasks,
                           Provider<RemoveFromFavoritesTask> removeTasks,
                           Provider<LoadFavoritesByTypeTask> loadByTypeTasks) {
        this.executor = executor;
        this.addTasks = addTasks;
        this.removeTasks = removeTasks;
        this.loadByTypeTasks = loadByTypeTasks;
    }

    /**
     * Returns as soon as the task is handed over, so the favourite may not be stored yet when this
     * call ends.
     */
    public void add(Favorite favorite) {
        executor.execute(addTasks.get().withParams(favorite));
    }

    public void remove(Favorite favorite) {
        executor.execute(removeTasks.get().withParams(favorite));
    }

    public void loadByType(int type, long categoryId) {
        executor.execute(loadByTypeTasks.get().withParams(type, categoryId));
    }
}
