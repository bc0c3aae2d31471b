/*
 * Refreshes the locally stored categories from SportsApi when the store is empty or the last
 * refresh is at least a day old, then records the refresh time in preferences. run returns true
 * whenever it completes; a non-2xx response throws NetworkException before anything is saved or
 * the timestamp moves.
 */
package ru.pelrorex.task.common;

import android.text.format.DateUtils;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.Category;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.imp.UpdateCategoriesEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.util.exceptions.NetworkException;

/**
 * Updates categories cache if needed.
 * Categories update interval is 24 hours.
 *
 */
public class CacheCategoriesTask extends TaskBase<Boolean> {

    private static final String LOG_TAG = "sportsru";
    /**
     * Preference key holding the time in milliseconds of the last save; a missing key reads as 0,
     * so the first run always fetches.
     */
    private static final String KEY_CACHE_TIME_CATEGORIES = "cache_time_categories";

    private CategoriesManager mCategoriesManager;
    private AppPreferences mPreferences;
    private SportsApi mApi;

    @Inject
    public CacheCategoriesTask(CategoriesManager categoriesManager, AppPreferences preferences, SportsApi api) {
        mCategoriesManager = categoriesManager;
        mPreferences = preferences;
        mApi = api;
    }

    @Override
    protected BaseEvent<Boolean> buildEvent() {
        UpdateCategoriesEvent e = new UpdateCategoriesEvent();
        e.setSticky(true);
        return e;
    }

    @Override
    public Boolean run(TaskContext context) throws Exception {

        long cacheTime = mPreferences.getAdapter().get(KEY_CACHE_TIME_CATEGORIES, 0L);
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // The fetch is skipped only when categories exist and the last save is under 24 hours old.
        if (!mCategoriesManager.isEmpty() && currentTime - cacheTime < DateUtils.DAY_IN_MILLIS) {
            Log.d(LOG_TAG, "Categories are up to date.");
        } else {
            Log.d(LOG_TAG, "Start categories update...");
            Response<List<Category>> result = mApi.getCategories().execute();
            if (!result.isSuccessful()) {
                throw new NetworkException("Failed to update categories. Server sent status code " + result.code());
            }
            List<Category> categories = result.body();
            mCategoriesManager.saveAll(categories);
            // The time is stored only after saveAll returns, so if saving throws the old time
            // stays and the next run fetches again.
            mPreferences.getAdapter().put(KEY_CACHE_TIME_CATEGORIES, Calendar.getInstance().getTimeInMillis());
            Log.d(LOG_TAG, "Categories updated successfully.");
        }

        return true;
    }
}
