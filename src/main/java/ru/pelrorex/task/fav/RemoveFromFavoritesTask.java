/*
 * Deletes a favorite by calling delete on the Favorite itself, then asks PushManager to update the
 * subscriptions, and on success posts FavoritesChangedEvent. Unlike AddToFavoritesTask, it does
 * not go through FavoritesManager. A failure in either step skips the event and is logged.
 */
package ru.pelrorex.task.fav;

import javax.inject.Inject;

import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.events.FavoritesChangedEvent;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.Logger;

/**
 * Stops following an object (its row is found by type and object id), and brings the push
 * subscriptions in line.
 */
public class RemoveFromFavoritesTask implements ITask<Void> {

    private final PushManager pushManager;
    private Favorite favorite;

    @Inject
    public RemoveFromFavoritesTask(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    public RemoveFromFavoritesTask withParams(Favorite favorite) {
        this.favorite = favorite;
        return this;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        // favorite must be set by withParams first; a null one throws here, before the
        // subscriptions change.
        favorite.delete();
        pushManager.updateSubscriptions();
        return null;
    }

    @Override
    public void onSuccess(TaskContext context, Void result) {
        context.post(new FavoritesChangedEvent());
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Logger.error(this, "Failed to remove favorite", throwable);
    }
}
