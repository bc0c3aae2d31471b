package ru.pelrorex.ui.delegates.base;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.tribuna.ua.R;

/**
 * Base for UI helpers; act and snackView must be set by the owner and are cleared by destroy().
 */
abstract class Delegate {
    public Activity act;
    protected View snackView;

    /**
     * Sets {@link android.support.design.widget.Snackbar} view, which will show snack messages
     *
     * @param view - view to show snack bars
     */
    public void setSnackView(View view) {
        this.snackView = view;
    }

    /**
     * Show long toast with given text
     */
    public void showToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Show snack with given string resource
     */
    public void showSnack(int stringRes) {
        // Does nothing without an activity, since the resource cannot be resolved.
        if (act != null) {
            showSnack(act.getString(stringRes));
        }
    }

    /**
     * Show snack with given text.
     * If we have no snack view use toast
     */
    public void showSnack(String text) {
        if (snackView != null) {
            Snackbar.make(snackView, text, Snackbar.LENGTH_LONG).show();
        } else {
            showToast(text);
        }
    }

    /**
     * Simple shortcut to show snack message about missing connectivity
     */
    public void showNoConnectionSnack() {
        showSnack(R.string.error_no_connection);
    }

    /**
     * Show toast with given string resource
     */
    public void showToast(int stringRes) {
        if (act != null) {
            showToast(act.getString(stringRes));
        }
    }

    /**
     * Show toast with given text & duration
     */
    public void showToast(String text, int duration) {
        if (act != null) {
            Toast.makeText(act, text, duration).show();
        }
    }

    /**
     * Drops the activity and view references so they are not held after teardown.
     */
    final protected void destroy() {
        act = null;
        snackView = null;
    }

}
