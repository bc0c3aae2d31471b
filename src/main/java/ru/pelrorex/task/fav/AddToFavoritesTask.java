/*
 * Saves a favorite through FavoritesManager, then asks PushManager to update the subscriptions,
 * and on success posts FavoritesChangedEvent so listeners can refresh. Subscriptions are updated
 * after the add, once the new row exists; an exception from either step skips the event and is
 * logged in onFailure.
 */
package ru.pelrorex.task.fav;

import javax.inject.Inject;

import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.events.FavoritesChangedEvent;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.Logger;

/**
 * Follows a team, tournament, player or match, and brings the push subscriptions in line.
 */
public class AddToFavoritesTask implements ITask<Void> {

    private final PushManager pushManager;
    private final FavoritesManager favoritesManager;
    /**
     * Set by withParams; run passes it to add as is.
     */
    private Favorite favorite;

    @Inject
    public AddToFavoritesTask(PushManager pushManager, FavoritesManager favoritesManager) {
        this.pushManager = pushManager;
        this.favoritesManager = favoritesManager;
    }

    public AddToFavoritesTask withParams(Favorite favorite) {
        this.favorite = favorite;
        return this;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        favoritesManager.add(favorite);
        pushManager.updateSubscriptions();
        return null;
    }

    @Override
    public void onSuccess(TaskContext context, Void result) {
        context.post(new FavoritesChangedEvent());
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Logger.error(this, "Failed to add favorite", throwable);
    }
}
