/*
 * Sends the stored token together with the full notification settings to the push server's
 * GSETTINGS method. After that, PushManager is asked to update subscriptions, but only if
 * withParams(true) was chained before the task ran. A network error propagates out of run, which
 * skips the subscription update, and onFailure logs it.
 */
package ru.pelrorex.push;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import ru.pelrorex.api.PushApi;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.util.Debug;

public class UpdatePushSettingsTask implements ITask<Void> {

    private final PushManager pushManager;
    private final PushApi api;
    private final PushPreferences prefs;

    /**
     * Defaults to false, so without withParams(true) only the settings request is made.
     */
    private boolean shouldUpdateSubscriptions;

    @Inject
    public UpdatePushSettingsTask(PushManager pushManager, PushApi api) {
        this.pushManager = pushManager;
        this.api = api;
        // Preferences come from PushManager rather than injection, so this task uses the same
        // instance the manager holds.
        this.prefs = pushManager.getPreferences();
    }

    public UpdatePushSettingsTask withParams(boolean shouldUpdateSubscriptions) {
        this.shouldUpdateSubscriptions = shouldUpdateSubscriptions;
        return this;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        // The token may still be null if registration has not completed; the request is sent
        // regardless.
        sendTokenToServer(prefs.getPushToken());

        if (shouldUpdateSubscriptions) {
            pushManager.updateSubscriptions();
        }

        return null;
    }

    @Override
    public void onSuccess(TaskContext context, Void result) {
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Debug.e(throwable, "Exception during updating push settings");
    }

    private void sendTokenToServer(String token) throws IOException {
        // Sends the full settings each time; initTypes gets the master switch and the preferences,
        // from which it reads the per-event flags.
        PushRequest request = new PushRequest.Builder()
                .setSandbox(false)
                .setToken(token)
                .setLanguage(PushLanguage.RU)
                .setLocale(Locale.getDefault().toString())
                .setTimeZone(TimeZone.getDefault().getID())
                .initTypes(prefs.arePushesEnabled(), prefs)
                .build();

        // A network error ends the task, so onFailure sees it.
        String response = api.execute("https://push-host.example", PushApi.Method.GSETTINGS, request);

        // Reached only when execute returned without throwing.
        Debug.i("response: %s", response);
    }

}
