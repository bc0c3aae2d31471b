package ru.pelrorex.ui.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.analytics.Event;
import ru.pelrorex.api.model.auth.SignUpResult;
import ru.pelrorex.api.model.auth.UserInfo;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.auth.AuthErrorHelper;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.task.auth.SignUpTask;
import ru.pelrorex.task.auth.UserInfoTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.dialogs.ProgressDialogFragment;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.listeners.InputWatcher;
import ru.pelrorex.util.ConnectivityUtils;

/**
 * Registration by e-mail, nick and password. The site signs the new user in, so the profile is
 * then read with UserInfoTask and the screen ends with RESULT_OK.
 */
public class SignUpActivity extends ToolbarActivity {
    @Inject protected Analytics analytics;
    @Inject protected Provider<SignUpTask> signUpTasks;
    @Inject protected Provider<UserInfoTask> userInfoTasks;

    private EditText email;
    private EditText nick;
    private EditText password;
    private EditText repeatPassword;
    private View signUpBtn;
    private DialogFragment progress;
    private int taskToken;

    private final InputWatcher inputWatcher = new InputWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkState();
        }
    };

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(SignUpTask.Event event) {
            if (event.getToken() == taskToken) {
                if (event.isError()) {
                    onFailed(getString(R.string.error_try_later));
                } else {
                    SignUpResult result = event.getValue();
                    if (result.isSuccess()) {
                        authManager.saveAuthInfo(AuthType.MAIL, email.getText().toString().trim());
                        taskToken = executor.execute(userInfoTasks.get());
                    } else {
                        onFailed(AuthErrorHelper.buildError(getResources(), result.getError()));
                    }
                }
            }
        }

        public void onEventMainThread(UserInfoTask.Event event) {
            if (event.getToken() == taskToken) {
                eventManager.removeStickyEvent(event);
                UserInfo userInfo = event.getValue();
                // The account exists either way; without the profile the login stands for the name.
                if (!event.isError() && userInfo.isAuthorized()) {
                    authManager.setUserInfo(userInfo);
                }
                dismissProgress();
                pushManager.updateSettings(true);
                analytics.track(Event.LOGIN, AuthType.MAIL.code, "settings/signup");
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setTitle(R.string.sign_up);

        email = Views.find(this, R.id.email);
        nick = Views.find(this, R.id.nick);
        password = Views.find(this, R.id.password);
        repeatPassword = Views.find(this, R.id.repeat_password);
        signUpBtn = Views.find(this, R.id.sign_up_btn);

        for (EditText field : new EditText[]{email, nick, password, repeatPassword}) {
            field.addTextChangedListener(inputWatcher);
        }
        signUpBtn.setOnClickListener(v -> signUp());
        checkState();

        eventManager.register(subscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreenStart("settings/signup");
    }

    private void checkState() {
        signUpBtn.setEnabled(ViewUtils.notEmpty(email) && ViewUtils.notEmpty(nick)
                && ViewUtils.notEmpty(password) && ViewUtils.notEmpty(repeatPassword));
    }

    private void signUp() {
        ViewUtils.hideSoftKeyboard(this, signUpBtn);
        if (ConnectivityUtils.notConnected(this)) {
            showErrorDialog(R.string.error_no_connection);
        } else {
            progress = ProgressDialogFragment.show(getSupportFragmentManager(), R.string.please_wait, "tag_sign_up_progress", false);
            taskToken = executor.execute(signUpTasks.get().withParams(
                    email.getText().toString().trim(),
                    nick.getText().toString().trim(),
                    password.getText().toString(),
                    repeatPassword.getText().toString()));
        }
    }

    private void onFailed(String message) {
        dismissProgress();
        showErrorDialog(message);
    }

    private void dismissProgress() {
        if (progress != null) {
            progress.dismissAllowingStateLoss();
            progress = null;
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
