/*
 * Coordinates push registration and settings sync. init checks Google Play Services and then
 * either queues a registration task, or syncs settings and starts a once-a-minute sync. The real
 * work runs as tasks on the injected TaskExecutor, while a two-thread ScheduledThreadPoolExecutor
 * only times the repeats. settingsSync and scheduledRegistration hold the latest scheduled jobs,
 * so each new schedule cancels the old one first.
 */
package ru.pelrorex.push;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.pelrorex.api.PushApi;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.util.text.StringUtils;

public class PushManager {

    private final Context ctx;
    private final PushApi api;
    private final PushPreferences prefs;
    private final TaskExecutor executor;
    private final FavoritesManager favManager;

    //Менеджер для отложенного исполнения
    private ScheduledThreadPoolExecutor scheduleExecutor;

    //Таск на обновление настроечной части
    private ScheduledFuture settingsSync;

    //Таск на отложенную регистрацию
    private ScheduledFuture scheduledRegistration;

    @Inject
    public PushManager(Context ctx, PushApi api, PushPreferences prefs, TaskExecutor executor, FavoritesManager favManager) {
        this.ctx = ctx;
        this.api = api;
        this.prefs = prefs;
        this.executor = executor;
        this.favManager = favManager;

        this.scheduleExecutor = new ScheduledThreadPoolExecutor(2);
    }

    public void init() {
        GoogleApiAvailability gpa = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS counts as unavailable; nothing is scheduled in that case,
        // so registration waits for the next init.
        boolean brokenGPS = gpa.isGooglePlayServicesAvailable(ctx) != ConnectionResult.SUCCESS;
        if (brokenGPS) {
            Logger.error(this, "Google Play Services are not available, will repeat registration next app launch.");
        } else {
            if (isRegistrationNeeded()) {
                registerAndStartSync();
            } else {
                // startSync's first run also fires without delay, so this branch queues the
                // settings task twice at start.
                updateSettings(true); // В фоновом режиме выполним синхронизацию и запустим ежеминутное обновление
                startSync();
            }

        }
    }

    public PushPreferences getPreferences() {
        return prefs;
    }

    public void updateSettings(boolean justSync) {
        // The task receives this manager and the justSync flag; init and the periodic timer always
        // pass true.
        executor.execute(new UpdatePushSettingsTask(this, api).withParams(justSync));
    }

    public void updateSubscriptions() {
        executor.execute(new UpdateSubscriptionsTask(api, prefs, favManager));
    }

    /**
     * Registration is needed when the stored version code is not 32 (which includes -1) or when
     * the stored push token is empty; for example, a stored 31 forces a new registration.
     */
    private boolean isRegistrationNeeded() {
        int registered = prefs.getVersionCode();
        return registered == -1
                || registered != 32
                || StringUtils.isEmpty(prefs.getPushToken());
    }

    public void registerAndStartSync() {
        // The registration task is handed this manager along with the context, API and
        // preferences.
        executor.execute(new PushRegistrationTask(ctx, api, prefs, this));
    }

    /**
     * Начинает каждую минуту синхронизировать настройки
     */
    void startSync() {
        // Если уже идет задание, отменяем его.
        if (settingsSync != null) {
            // cancel(true) interrupts a tick in progress before the new schedule replaces it.
            settingsSync.cancel(true);
        }
        // Runs at a fixed rate with initial delay 0 and a period of 60000 ms; each tick only
        // queues an UpdatePushSettingsTask on the TaskExecutor.
        settingsSync = scheduleExecutor.scheduleAtFixedRate(() -> updateSettings(true), 0, DateUtils.MINUTE_IN_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Package-private, like startSync, so only classes in this package can request a retry, which
     * runs registerAndStartSync once after one minute.
     */
    void scheduleRepeatRegister() {
        if (scheduledRegistration != null) {
            scheduledRegistration.cancel(true);
        }
        scheduledRegistration = scheduleExecutor.schedule(() -> registerAndStartSync(), DateUtils.MINUTE_IN_MILLIS, TimeUnit.MILLISECONDS);
    }
}
