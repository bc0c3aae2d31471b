package ru.pelrorex.push;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Inject;

import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.Logger;

/**
 * Hides the push notification of a match opened from it and forgets its merged text; the
 * notification id is the match id as int (see PushService).
 */
public class HideNotificationTask implements ITask<Void> {

    private final Context context;
    private long matchId;

    @Inject
    public HideNotificationTask(Context context) {
        this.context = context;
    }

    public HideNotificationTask withParams(long matchId) {
        // Call before run; matchId is 0 otherwise.
        this.matchId = matchId;
        return this;
    }

    @Override
    public Void run(TaskContext taskContext) throws Exception {
        // The cast keeps the low 32 bits, so cancel and delete use the same int id.
        int notificationId = (int) matchId;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        // Deletes by the int id widened back to long, so a row is found only if its stored id fits
        // in an int.
        PushMessageHelper.delete(notificationId);
        return null;
    }

    @Override
    public void onSuccess(TaskContext taskContext, Void result) {
    }

    @Override
    public void onFailure(TaskContext taskContext, Throwable throwable) {
        // A failure is only logged; nothing else is told.
        Logger.error(this, "Failed to hide notification", throwable);
    }
}
