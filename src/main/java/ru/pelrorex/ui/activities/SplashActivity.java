package ru.pelrorex.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.analytics.Property;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.imp.UpdateCategoriesEvent;
import ru.pelrorex.manager.SessionManager;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.common.CacheCategoriesTask;
import ru.pelrorex.task.common.UpdateFactsTask;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.update.UpdateManager;
import ru.pelrorex.util.ConnectivityUtils;

/**
 * The launcher: starts push registration, the update steps and the facts refresh, counts the
 * session, and opens the main screen once the sport categories are cached; without them it offers
 * a retry.
 */
public class SplashActivity extends AppCompatActivity {
    @Inject protected CacheCategoriesTask cacheCategoriesTask;
    @Inject protected UpdateFactsTask updateFactsTask;
    @Inject protected SessionManager sessionManager;
    @Inject protected EventManager eventManager;
    @Inject protected PushManager pushManager;
    @Inject protected TaskExecutor executor;
    @Inject protected Analytics analytics;
    @Inject protected ShowAdHolder showAd;

    private ProgressView progress;
    private ZeroDataView zeroData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SportsApplication app = (SportsApplication) getApplication();
        app.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progress = Views.find(this, R.id.progress);
        zeroData = Views.find(this, R.id.zero_data);
        zeroData.setAction(R.string.action_retry);
        zeroData.setCallback(aVoid -> cacheCategories());

        if (savedInstanceState == null) {
            sessionManager.startSession();
            analytics.trackProperty(Property.LOCALE, getResources().getConfiguration().locale.getLanguage());
            pushManager.init();
            new UpdateManager(app.component()).update();
            executor.execute(updateFactsTask);
        }
        eventManager.register(subscriber);
        cacheCategories();
    }

    private void cacheCategories() {
        ViewUtils.showHide(progress, zeroData);
        executor.execute(cacheCategoriesTask);
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(UpdateCategoriesEvent event) {
            if (event.isError()) {
                zeroData.setMessage(getString(R.string.error_something_went_wrong) + "\n" + getString(
                        ConnectivityUtils.isConnected(SplashActivity.this) ? R.string.error_try_later : R.string.error_no_connection));
                ViewUtils.showHide(zeroData, progress);
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
