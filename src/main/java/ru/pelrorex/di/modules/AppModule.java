/*
 * Dagger module that holds the application Context and the android id passed to its constructor.
 * From these it provides platform services, the session preferences, an EventManager over the
 * default event bus, a thread pool, Glide objects and a calendar manager chosen by API level.
 * Providers are unscoped, so each injection calls the method again.
 */
package ru.pelrorex.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import dagger.Provides;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import ru.pelrorex.analytics.CrashlyticsAdapter;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.impl.CalendarManagerV14;
import ru.pelrorex.domain.manager.impl.CalendarManagerV17;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.util.text.TextUtils;

@dagger.Module
public class AppModule {

    /**
     * Reverses the dot-separated segments of the id, so an input like "a.b.c" becomes "c.b.a".
     */
    private static final String DOMAIN_NAME = toDomain("com.tribuna.ua");

    private final Context appContext;
    private final String androidId;

    public AppModule(Context appContext, String androidId) {
        this.appContext = appContext;
        this.androidId = androidId;
    }

    @Provides
    public Context provideContext() {
        return appContext;
    }

    @Provides
    public Resources provideResources() {
        return appContext.getResources();
    }

    @Provides
    public String provideAndroidId() {
        return androidId;
    }

    @Provides @Named("user_group_id")
    public Integer provideUserGroupId(AppPreferences prefs) {
        // Read from preferences on every injection, so the value reflects whatever is stored at
        // that moment.
        return prefs.getUserGroupId();
    }

    @Provides
    public SharedPreferences provideSessionPreferences() {
        return appContext.getSharedPreferences("session", android.content.Context.MODE_PRIVATE);
    }

    @Provides
    public EventManager provideEventManager() {
        // Every EventManager wraps the same process-wide default bus, so events posted through one
        // instance reach subscribers registered through another.
        return new EventManager(EventBus.getDefault());
    }

    @Provides
    public CrashlyticsAdapter provideCrashlytics() {
        return new CrashlyticsAdapter();
    }

    @Provides
    public ExecutorService provideExecutor() {
        // Same settings as a cached pool. With no core threads, each task goes straight to an idle
        // thread or a new one, because SynchronousQueue holds nothing. Idle threads exit after 60
        // seconds, and each injection gets its own pool.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    @Provides
    public InputMethodManager provideInputMethodManager() {
        return (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    public CategoriesManager provideCategoriesManager() {
        return new CategoriesManager();
    }

    @Provides
    public BookmarksManager provideBookmarksManager() {
        return new BookmarksManager();
    }

    @Provides
    public Glide provideGlide() {
        return Glide.get(appContext);
    }

    @Provides
    public BitmapPool provideBitmapPool(Glide glide) {
        return glide.getBitmapPool();
    }

    @Provides
    public RequestManager provideImageLoader() {
        // Bound to the application context, so requests follow the application's lifetime rather
        // than an activity's.
        return Glide.with(appContext);
    }

    @Provides
    public CalendarManager provideCalendarManager(Resources resources) {
        // Only the API 17+ implementation receives DOMAIN_NAME.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new CalendarManagerV17(appContext.getContentResolver(), resources, DOMAIN_NAME);
        } else {
            return new CalendarManagerV14(appContext.getContentResolver(), resources);
        }
    }

    private static String toDomain(String applicationId) {
        String[] parts = applicationId.split("\\.");
        // Two indices walk inward and swap ends. For three parts, indices 0 and 2 swap, then index
        // 1 swaps with itself and the loop stops.
        for (int i = 0, j = parts.length - 1; i <= j; i++, j--) {
            String temp = parts[i]; parts[i] = parts[j]; parts[j] = temp;
        }
        return TextUtils.join(".", parts);
    }

    @Provides @Named("app_version")
    public Integer provideAppVersion(Context context) {
        // Stays -1 when the package lookup throws, since the exception is swallowed.
        int version = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionCode;
        } catch (Exception e) {
        }
        return version;
    }
}
