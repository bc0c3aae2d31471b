/*
 * Asks for an email address and, when the address matches VALID_EMAIL_REGEX, runs a
 * SendPasswordRestoreMail task through the injected TaskExecutor and closes. create pre-fills the
 * field through the arguments. onCreateDialog injects dependencies and wires the positive button
 * only once the dialog is shown, so an invalid address leaves the dialog open and shows a toast.
 */
package ru.pelrorex.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tribuna.ua.R;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.common.SendPasswordRestoreMail;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.listeners.InputWatcher;
import ru.pelrorex.util.text.StringUtils;

public class PasswordRestoreDialog extends AlertDialogFragment {
    public static final Pattern VALID_EMAIL_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    @Inject
    protected TaskExecutor executor;

    @Inject
    protected Provider<SendPasswordRestoreMail> passwordRestoreMailTask;

    public static PasswordRestoreDialog create(String defaultEmail) {
        PasswordRestoreDialog dlg = new PasswordRestoreDialog();

        // Arguments are set only for a non-empty address, so getArguments may be null in
        // onCreateDialog.
        if (StringUtils.notEmpty(defaultEmail)) {
            Bundle args = new Bundle();
            args.putString("extra_email", defaultEmail);
            dlg.setArguments(args);
        }
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((SportsApplication) getActivity().getApplication()).component().inject(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View emailContainer = LayoutInflater.from(getActivity()).inflate(R.layout.view_text_input, null, false);
        final EditText email = Views.find(emailContainer, R.id.email);

        if(getArguments() != null) {
            email.setText(getArguments().getString("extra_email"));
        }

        builder.setView(emailContainer);
        builder.setTitle(R.string.password_restore);
        builder.setNegativeButton(R.string.action_cancel, null);
        // Given a null listener here; the real handler is set on the button after show and
        // replaces the default one, which would dismiss the dialog on every press.
        builder.setPositiveButton(R.string.remind_password, null);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            // getButton returns the button only once the dialog has been shown, which is why this
            // runs in the show listener.
            final Button remindPasswordButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            remindPasswordButton.setOnClickListener(v -> {
                String userMail = email.getText().toString();
                if (VALID_EMAIL_REGEX.matcher(userMail).find()) {
                    // Each valid press takes a task from the provider, passes it the address and
                    // hands it to the executor.
                    executor.execute(passwordRestoreMailTask.get().withParams(userMail));
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.email_is_not_valid, Toast.LENGTH_LONG).show();
                }
            });

            email.addTextChangedListener(new InputWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    remindPasswordButton.setEnabled(ViewUtils.notEmpty(email));
                }
            });
            // Sets the initial state, covering a pre-filled address, since the watcher reacts only
            // to later edits.
            remindPasswordButton.setEnabled(ViewUtils.notEmpty(email));
        });

        return dialog;
    }
}
