/*
 * Keeps the stored facts fresh by fetching them from FactApi and saving them with FactManager once
 * the last save is a day old or older, tracked by a timestamp in AppPreferences. It implements
 * ITask directly, so it has no event; success does nothing and a failure is only logged.
 */
package ru.pelrorex.task.common;

import android.text.format.DateUtils;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.FactApi;
import ru.pelrorex.api.model.Fact;
import ru.pelrorex.domain.manager.FactManager;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.user.AppPreferences;

/**
 * Refreshes the stored facts at most once in 24 hours; a failure keeps the old ones.
 */
public class UpdateFactsTask implements ITask<Void> {

    private static final String KEY_CACHE_TIME_FACTS = "cache_time_facts";

    private final FactApi api;
    private final FactManager factManager;
    private final AppPreferences preferences;

    @Inject
    public UpdateFactsTask(FactApi api, FactManager factManager, AppPreferences preferences) {
        this.api = api;
        this.factManager = factManager;
        this.preferences = preferences;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        // A missing key reads as 0, so on the very first run the elapsed time is huge and the
        // fetch happens.
        long cacheTime = preferences.getAdapter().get(KEY_CACHE_TIME_FACTS, 0L);
        if (System.currentTimeMillis() - cacheTime >= DateUtils.DAY_IN_MILLIS) {
            List<Fact> facts = ApiHelper.execute(api.getFacts());
            factManager.saveAll(facts);
            // The timestamp is written only after saveAll returns, so if fetching or saving
            // throws, the next run tries again. Example: after a save at hour 0, a run at hour 23
            // skips and a run at hour 24 fetches.
            preferences.getAdapter().put(KEY_CACHE_TIME_FACTS, System.currentTimeMillis());
        }
        return null;
    }

    @Override
    public void onSuccess(TaskContext context, Void result) {
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Logger.error(this, "Failed to update facts", throwable);
    }
}
