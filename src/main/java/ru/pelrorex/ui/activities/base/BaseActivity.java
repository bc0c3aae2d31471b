package ru.pelrorex.ui.activities.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.inputmethod.InputMethodManager;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.auth.AuthManager;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.ui.dialogs.AlertDialogFragment;
import ru.pelrorex.user.AppPreferences;

/**
 * Base of the app's screens: injected before super.onCreate, so fragments restored there already
 * find the shared services.
 */
public class BaseActivity extends AppCompatActivity {
    @Inject protected SportsApi api;
    @Inject protected ShowAdHolder showAd;
    @Inject protected Analytics analytics;
    @Inject protected TaskExecutor executor;
    @Inject protected PushManager pushManager;
    @Inject protected AuthManager authManager;
    @Inject protected EventManager eventManager;
    @Inject protected AppPreferences preferences;
    @Inject protected InputMethodManager inputMethodManager;

    /**
     * The action mode a fragment of this screen has open, null when none.
     */
    protected ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject(((SportsApplication) getApplication()).component());
        super.onCreate(savedInstanceState);
    }

    /**
     * Screens with @Inject fields of their own override this with their own component method.
     */
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    protected void showErrorDialog(int messageResId) {
        showErrorDialog(getString(messageResId));
    }

    protected void showErrorDialog(String message) {
        AlertDialogFragment.newInstance(getString(R.string.error), message).show(getSupportFragmentManager(), null);
    }
}
