/*
 * Base for the app's fragments. onCreate takes the application's Dagger component from the host
 * activity and injects the shared services into the protected fields; subclasses override inject
 * so the component sees their own type. Two lifecycle flags are kept: one says whether state has
 * been saved since the last resume, the other whether a view was ever destroyed. Helpers cover a
 * connectivity check with a snackbar, progress and error dialogs, tab layout by orientation, and
 * running an action once the calendar permission is held.
 */
package ru.pelrorex.ui.fragments.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.auth.AuthManager;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.dialogs.AlertDialogFragment;
import ru.pelrorex.ui.dialogs.ProgressDialogFragment;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.util.ConnectivityUtils;

public class BaseFragment extends Fragment {
    @Inject
    protected Resources resources;
    @Inject
    protected EventManager eventManager;
    @Inject
    protected Analytics analytics;
    @Inject
    protected SportsApi api;
    @Inject
    protected AuthManager authManager;
    @Inject
    protected TaskExecutor executor;
    @Inject
    protected AppPreferences preferences;
    @Inject
    protected ShowAdHolder showAd;

    /**
     * True from onSaveInstanceState until the next onActivityCreated or onResume, so subclasses
     * can tell when the fragment's state has already been saved.
     */
    private boolean isOnSaveInstanceStateCalled;
    /**
     * Set on the first onDestroyView and never cleared, so isViewRecreated stays true for every
     * later view of this instance.
     */
    private boolean viewWasDestroyed;

    private static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * The calendar action that waits for the user's leave.
     */
    private Runnable calendarAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is attached by the time onCreate runs. Because inject is overridable,
        // a subclass override decides which component method fills its fields.
        inject(getApp().component());
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        isOnSaveInstanceStateCalled = false;
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();

        isOnSaveInstanceStateCalled = false;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isOnSaveInstanceStateCalled = true;
    }

    protected boolean isOnSaveInstanceStateCalled() {
        return isOnSaveInstanceStateCalled;
    }

    protected ToolbarActivity getToolbarActivity() {
        return (ToolbarActivity) getActivity();
    }

    protected SportsApplication getApp() {
        return (SportsApplication) getActivity().getApplication();
    }

    @Override public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        viewWasDestroyed = true;
    }

    public int getTitleRes() {
        return R.string.app_name;
    }

    protected boolean testNetworkConnection() {
        boolean success = false;
        Context context = getContext();

        // Returns false with no message when detached. The snackbar needs a view, so without one
        // the failure is silent.
        if(context != null ) {
            if (ConnectivityUtils.isConnected(context)) {
                success = true;
            } else if (getView() != null) {
                Snackbar.make(getView(), R.string.error_no_connection, Snackbar.LENGTH_LONG).show();
            }
        }

        return success;
    }

    protected DialogFragment showProgressDialog(String tag){
        return showProgressDialog(tag, R.string.please_wait);
    }

    protected DialogFragment showProgressDialog(String tag, int titleResId) {
        return ProgressDialogFragment.show(getFragmentManager(), titleResId, tag, false);
    }

    protected void showErrorDialog(int messageResId) {
        showErrorDialog(getString(messageResId));
    }

    protected void showErrorDialog(String message) {
        // Shown through the child fragment manager with no tag, while progress dialogs use the
        // fragment's own manager.
        AlertDialogFragment.newInstance(getString(R.string.error), message).show(getChildFragmentManager(), null);
    }

    protected void redrawTabs(TabLayout tabs, int orientation) {
        // The cast requires the tab layout to sit in a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabs.getLayoutParams();
        // Portrait stretches the tabs over the full width with fixed, filled tabs. Any other
        // orientation wraps the width and lets the tabs scroll, centred.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            tabs.setTabMode(TabLayout.MODE_FIXED);
            tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        }
        tabs.setLayoutParams(params);
        tabs.requestLayout();
    }

    /**
     * The device calendar is written only with the user's leave: without it the action waits, the
     * user is asked, and granting it runs the action.
     */
    protected void withCalendarPermission(Runnable action) {
        // Only WRITE_CALENDAR is checked, though both calendar permissions are requested. A second
        // call before the answer replaces the waiting action.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED) {
            action.run();
        } else {
            calendarAction = action;
            requestPermissions(CALENDAR_PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The action is taken and cleared before it runs, so it runs at most once and a refusal
        // drops it.
        Runnable action = calendarAction;
        calendarAction = null;
        // Only the last grant result counts, which for CALENDAR_PERMISSIONS is WRITE_CALENDAR. An
        // empty result array, as when the request is interrupted, runs nothing.
        if (action != null && grantResults.length > 0 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            action.run();
        }
    }

    protected void inject(AppComponent component) {
        component.inject(this);
    }

    protected boolean isViewRecreated() {
        return viewWasDestroyed;
    }
}
