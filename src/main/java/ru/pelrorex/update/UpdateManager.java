package ru.pelrorex.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.update.tasks.ResetRatingCounter;
import ru.pelrorex.update.tasks.ResetSessionCounter;
import ru.pelrorex.update.tasks.TransferBookmarks;
import ru.pelrorex.update.tasks.TransferCookies;
import ru.pelrorex.update.tasks.UpdateVip;
import ru.pelrorex.user.AppPreferences;

/**
 * Brings data kept by an earlier version of the app up to date, once per new version.
 */
public class UpdateManager {

    @Inject Context context;
    @Inject AppPreferences preferences;
    @Inject TaskExecutor executor;
    @Inject Provider<UpdateVip> updateVip;
    @Inject Provider<ResetRatingCounter> resetRatingCounter;
    @Inject Provider<TransferCookies> transferCookies;
    @Inject Provider<ResetSessionCounter> resetSessionCounter;
    @Inject Provider<TransferBookmarks> transferBookmarks;

    public UpdateManager(AppComponent component) {
        component.inject(this);
    }

    /**
     * When the installed version differs from the one stored, runs the update steps in the
     * background and then stores the version; a failed run is tried again on the next start. A
     * first install (no version stored) has nothing to migrate: it only stores the version.
     */
    public void update() {
        // Captured here and stored only after every step succeeds, inside the task.
        final int version = getVersionCode();
        if (preferences.getAppVersion() == version) {
            return;
        }
        // -1 means no version stored yet, that is, a first install.
        if (preferences.getAppVersion() == -1) {
            preferences.setAppVersion(version);
            return;
        }
        // Any step that throws skips storing the version, so the whole list runs again on the next
        // start; every step must therefore bear being repeated.
        executor.execute(new ITask<Void>() {
            @Override
            public Void run(TaskContext taskContext) throws Exception {
                // Order is kept as listed; a failure stops the later steps for this run.
                updateVip.get().run();
                resetRatingCounter.get().run();
                transferCookies.get().run();
                resetSessionCounter.get().run();
                transferBookmarks.get().run();
                preferences.setAppVersion(version);
                return null;
            }

            @Override
            public void onSuccess(TaskContext taskContext, Void result) {
            }

            @Override
            public void onFailure(TaskContext taskContext, Throwable throwable) {
                // Logged under the same tag as Debug; nothing is shown to the user.
                Log.e("sportsru", "Update failed", throwable);
            }
        });
    }

    private int getVersionCode() {
        try {
            // -1 when the package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
