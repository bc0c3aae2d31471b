/*
 * Owns the app's disk cache: a "sports_cache" folder inside the context cache directory, plus a
 * private SharedPreferences file named "cache". The constructor resolves the folder once, and
 * clear empties both stores. mCacheDir stays null when the folder cannot be created, and clear
 * tolerates that.
 */
package ru.pelrorex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.pelrorex.user.PreferencesAdapter;

public class CacheHelper {

    private final File mCacheDir;
    private final CachePreferences mPrefs;

    @Inject
    public CacheHelper(Context context) {
        mCacheDir = getCacheDir(context);
        mPrefs = CachePreferences.newInstance(context);
    }

    /**
     * Returns null rather than throwing when either directory is missing and cannot be created.
     * Existence is rechecked after each mkdirs so that a failed creation is caught.
     */
    private File getCacheDir(Context ctx) {
        final File rootDir = ctx.getCacheDir();

        if (rootDir == null) {
            return null;
        }

        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        if (!rootDir.exists()) {
            return null;
        }

        final File cacheDir = new File(rootDir, "sports_cache");

        if (!cacheDir.exists()) {
            final boolean result = cacheDir.mkdirs();

            // This logs the mkdirs result and path, at error level, whenever the folder had to be
            // created.
            Log.e("sportsru",
                    String.format("result: %1$s, path: %2$s",
                            result, cacheDir.getAbsolutePath()));

        }

        if (!cacheDir.exists()) {
            return null;
        }

        return cacheDir;
    }

    public void clear() {
        // The preferences are cleared before the directory check, so they are emptied even when
        // there is no cache folder.
        mPrefs.clear();

        if (mCacheDir == null || !mCacheDir.exists()) {
            return;
        }

        final File[] cachedFiles = mCacheDir.listFiles();

        if (CollectionUtils.notEmpty(cachedFiles)) {
            // Only the folder's direct entries are deleted, and delete results are ignored.
            // File.delete removes a directory only when it is empty.
            for (File file : cachedFiles) {
                file.delete();
            }
        }
    }

    private static class CachePreferences extends PreferencesAdapter {

        private static final long MAX_AGE = TimeUnit.MINUTES.toMillis(3);

        /**
         * The "cache" file is separate from the default preferences that AppPreferences uses.
         */
        private static CachePreferences newInstance(Context context) {
            return new CachePreferences(
                    context.getSharedPreferences("cache", Context.MODE_PRIVATE));
        }

        private CachePreferences(SharedPreferences prefs) {
            super(prefs);
        }

    }
}
