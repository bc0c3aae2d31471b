/*
 * Shows a spinning progress dialog whose message comes from a string resource. show stores the
 * resource id under "title_res_id", sets whether the user may dismiss the dialog, and shows it
 * under the given tag. onCreateDialog resolves that id each time the dialog is built, including
 * after recreation.
 */
package ru.pelrorex.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Indeterminate progress dialog; the caller dismisses it when the work is done.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Returns the shown fragment so the caller can dismiss it once the work ends.
     */
    public static ProgressDialogFragment show(FragmentManager fm, int titleResId, String tag, boolean cancelable) {
        Bundle args = new Bundle();
        args.putInt("title_res_id", titleResId);

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        fragment.show(fm, tag);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(getArguments().getInt("title_res_id")));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
