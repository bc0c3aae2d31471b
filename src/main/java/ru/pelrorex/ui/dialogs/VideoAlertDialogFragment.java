/*
 * Warns before a match video is opened and, on the positive button, hands the URL given to
 * newInstance to a Callback. The callback is taken on attach from the host activity if it
 * implements Callback, otherwise from the target fragment, and is cleared on detach.
 */
package ru.pelrorex.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.tribuna.ua.R;

public class VideoAlertDialogFragment extends DialogFragment {

    private Callback callback;

    public interface Callback {
        void onProceed(String url);
    }

    public static VideoAlertDialogFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        VideoAlertDialogFragment fragment = new VideoAlertDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Is it fragment or activity?
        if (getActivity() instanceof Callback) {
            callback = (Callback) getActivity();
        } else {
            // The cast throws ClassCastException if the target fragment does not implement
            // Callback; with no target, callback is null and OK only closes the dialog.
            callback = (Callback) getTargetFragment();
        }
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The negative button has no listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.match_video_alert_title)
                .setMessage(R.string.match_video_alert_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.match_video_button_ok, newOkListener());

        return builder.create();
    }

    private DialogInterface.OnClickListener newOkListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onProceed(getUrl());
                }
            }
        };
    }

    private String getUrl() {
        // Relies on the arguments set by newInstance; otherwise getArguments is null.
        return getArguments().getString("url");
    }
}
