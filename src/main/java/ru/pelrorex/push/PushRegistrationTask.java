/*
 * Obtains a GCM registration token through InstanceID and makes it the stored token. If a
 * different non-empty token was stored before, the server is first asked to unsubscribe the old
 * one. The new token and version code are then saved, and PushManager is told to resend settings
 * and start sync. An IOException or an empty token goes to onFailure, which logs and asks
 * PushManager to schedule another registration attempt.
 */
package ru.pelrorex.push;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import javax.inject.Inject;

import ru.pelrorex.api.PushApi;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.util.text.StringUtils;

class PushRegistrationTask implements ITask<Void> {

    private final Context ctx;
    private final PushApi api;
    private final PushPreferences prefs;
    private final PushManager pushManager;

    @Inject
    PushRegistrationTask(Context ctx, PushApi api, PushPreferences prefs, PushManager pushManager) {
        this.ctx = ctx;
        this.api = api;
        this.prefs = prefs;
        this.pushManager = pushManager;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        InstanceID instanceID = InstanceID.getInstance(ctx);
        String token;

        try {
            token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
        } catch (IOException exc) {
            // onFailure is called here directly and run returns null, so no exception leaves run
            // for this case.
            onFailure(context, exc);
            return null;
        }

        // An empty or null token is handled like a network failure: nothing is stored and
        // registration is rescheduled.
        if (StringUtils.isEmpty(token)) {
            onFailure(context, new IllegalStateException("Obtained null token"));
        } else { // success

            // if token changed
            String previousToken = prefs.getPushToken();
            // The unsubscribe is skipped on first registration, when no token is stored, and when
            // the same token comes back again.
            if (!StringUtils.isEmpty(previousToken) && !previousToken.equals(token)) {
                unsubscribePrevious(previousToken);
            }

            // The new token is saved even if the unsubscribe failed, because unsubscribePrevious
            // swallows its own errors.
            prefs.setPushToken(token);
            prefs.setVersionCode(32);

            pushManager.updateSettings(true); // update preferences for new token
            pushManager.startSync();
        }

        return null;
    }

    @Override
    public void onSuccess(TaskContext context, Void result) {

    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Logger.error(this, "Failed to obtain GCM token, will try again in 5 minutes", throwable);
        pushManager.scheduleRepeatRegister();
    }

    /**
     * Передадим на сервер, что старый id необходимо отписать
     */

    private void unsubscribePrevious(String prevToken) {
        // Asks the server to drop both the event and the favorite-team subscriptions tied to the
        // old token.
        PushRequest request = new PushRequest.Builder()
                .setToken(prevToken)
                .setRemoveEvents(true)
                .setRemoveFavoriteTeams(true)
                .build();

        String response = null;

        try {
            // An IOException is ignored, so response stays null and is logged as "Response: null";
            // registration continues either way.
            response = api.execute("https://push-host.example", PushApi.Method.UNSUBSCRIBE_ALL, request);
        } catch (IOException ignored) {
        }

        Logger.debug(this, "Response: " + response);
    }

}
