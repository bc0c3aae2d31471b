/*
 * Runs the sign-in screen: email and password login, VK and Facebook sign-in through their SDKs,
 * and a Google request handed to the host activity. Every server call runs as a task on the
 * executor, and its result comes back as a sticky event to the subscriber. The `progress` field
 * doubles as the one in-flight marker shared by all flows: handlers act only while it is set. VK
 * and Facebook first fetch SocialAuthInfo (the scopes to request) once and cache it, then start
 * the SDK login, whose result comes back through onActivityResult before the token goes to the
 * server task. On success the auth info is saved, push settings are refreshed and the host
 * Callback is told.
 */
package ru.pelrorex.ui.fragments.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tribuna.ua.R;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.analytics.Property;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.auth.AuthResult;
import ru.pelrorex.auth.SocialAuthInfo;
import ru.pelrorex.auth.SocialAuthResult;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.auth.SocialAuthEvent;
import ru.pelrorex.events.auth.SocialAuthInfoEvent;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.task.AuthVkTask;
import ru.pelrorex.task.auth.AuthFbTask;
import ru.pelrorex.task.auth.AuthTask;
import ru.pelrorex.task.auth.SocialAuthInfoTask;
import ru.pelrorex.ui.dialogs.PasswordRestoreDialog;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.listeners.InputWatcher;

public class LoginFragment extends BaseFragment {
    /**
     * Implemented by the host activity, which onAttach casts to this type; a host that does not
     * implement it fails there with a ClassCastException.
     */
    public interface Callback {
        void onAuthComplete();
        void onSocialAuthComplete(boolean success);

        void onRegistrationRequest();

        void onGoogleAuthRequest(AuthType authType);
    }

    /**
     * Singleton taken in onCreate; it starts Facebook login and ends the SDK session after the
     * server accepts it.
     */
    private LoginManager fbLoginManager;

    @Inject protected PushManager pushManager;
    @Inject protected Provider<AuthTask> authTasks;
    @Inject protected Provider<AuthVkTask> authVkTasks;
    @Inject protected Provider<AuthFbTask> authFbTasks;
    @Inject protected Provider<SocialAuthInfoTask> infoTasks;

    private EditText email;
    private EditText password;
    private View loginFb;
    private View loginVk;
    private View loginGp;
    private TextView loginBtn;
    private Callback callback;
    private CallbackManager fbCallbackManager;
    private SocialAuthInfo socialAuthInfo;
    private DialogFragment progress;

    /**
     * Any edit of either field re-evaluates whether the login button may be pressed.
     */
    private final InputWatcher inputWatcher = new InputWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkState();
        }
    };

    /**
     * Views are matched by identity against the fields set in onCreateView, so a view from any
     * other layout falls through every branch after the keyboard is hidden.
     */
    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewUtils.hideSoftKeyboard(getContext(), v);

            if (v == loginBtn) {
                authorize();
            } else if (v == loginVk) {
                checkInfoAndLoginVk();
            } else if (v == loginFb) {
                checkInfoAndLoginFb();
            } else if (v == loginGp) {
                authBySocialNetwork(AuthType.GOOGLE);
            }
        }
    };

    /**
     * Reached only through VKSdk.onActivityResult; a cancelled login is ignored silently, and any
     * other error is shown to the user.
     */
    private VKCallback<VKAccessToken> vkCallback = new VKCallback<VKAccessToken>() {
        @Override
        public void onResult(VKAccessToken token) {
            authByVk(token);
        }

        @Override
        public void onError(VKError error) {
            if (error.errorCode != VKError.VK_CANCELED) {
                showErrorDialog(error.errorMessage);
            }
        }
    };

    /**
     * Each handler removes its sticky event first, so it is not delivered again, and then acts
     * only if `progress` is set; an event with no pending dialog is consumed and dropped.
     */
    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(AuthTask.Event event) {
            eventManager.removeStickyEvent(event);
            if (progress != null) {
                progress.dismissAllowingStateLoss();
                progress = null;

                if (event.isError()) {
                    event.getThrowable().printStackTrace();
                    showErrorDialog(R.string.error_try_later);
                    // Clearing the password leaves the button disabled until the user types a
                    // password again.
                    password.setText(null);
                    loginBtn.setEnabled(false);
                } else {
                    AuthResult authResult = event.getValue();

                    if (authResult.data.isSuccess()) {
                        authManager.saveAuthInfo(authResult);
                        pushManager.updateSettings(true);
                        // Mail logins are tracked here, on server success; VK and Facebook logins
                        // are tracked in onActivityResult instead.
                        analytics.track(Event.LOGIN, AuthType.MAIL.code, "settings/profile");
                        analytics.trackProperty(Property.AUTH_BY, AuthType.MAIL.code);
                        if (callback != null) {
                            callback.onAuthComplete();
                        }
                    } else {
                        showErrorDialog(R.string.error_bad_credentials);
                        password.setText(null);
                        loginBtn.setEnabled(false);
                    }
                }
            }
        }

        public void onEventMainThread(SocialAuthInfoEvent event) {
            eventManager.removeStickyEvent(event);
            if (progress != null) {
                progress.dismissAllowingStateLoss();
                progress = null;

                if (event.isError()) {
                    showErrorDialog(R.string.error_try_later);
                } else {
                    // Caching the info lets later VK or Facebook taps skip the fetch; the target
                    // code is the one passed to loadSocialAuthInfo.
                    socialAuthInfo = event.getValue();
                    // target codes: 0 - VK, 1 - Facebook
                    switch (event.getTarget()) {
                        case 0: loginVk(socialAuthInfo); break;
                        case 1: loginFb(socialAuthInfo); break;
                        default: throw new RuntimeException("LoginFragment: unsupported auth target code: " + event.getTarget());
                    }
                }
            }
        }

        public void onEventMainThread(SocialAuthEvent event) {
            eventManager.removeStickyEvent(event);
            if (progress != null) {
                progress.dismissAllowingStateLoss();
                progress = null;

                if (event.isError()) {
                    showErrorDialog(R.string.error_try_later);
                } else {
                    SocialAuthResult result = event.getValue();

                    if (result.isSuccess()) {
                        AuthType authType = result.getAuthType();
                        authManager.saveAuthInfo(authType, result.getLogin());
                        pushManager.updateSettings(true);
                        if (callback != null) {
                            callback.onSocialAuthComplete(true);
                        }
                        // Once the server has accepted the login, the SDK session is dropped and
                        // only the saved auth info is kept.
                        if (result.getAuthType() == AuthType.VK) {
                            VKSdk.logout();
                        } else if (result.getAuthType() == AuthType.FACEBOOK) {
                            fbLoginManager.logOut();
                        }
                    } else {
                        showErrorDialog(result.getError());
                    }
                }
            }
        }
    };

    /**
     * Registered with fbCallbackManager in onCreate; a cancel does nothing, so no dialog or task
     * is started.
     */
    private FacebookCallback<LoginResult> fbCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            authByFb(loginResult.getAccessToken().getToken());
        }

        @Override
        public void onCancel() { }

        @Override
        public void onError(FacebookException error) {
            showErrorDialog(error.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the subscriber registration and the `progress` marker across
        // configuration changes, so a result can arrive after the views are rebuilt.
        setRetainInstance(true);
        eventManager.register(subscriber);
        fbCallbackManager = CallbackManager.Factory.create();
        fbLoginManager = LoginManager.getInstance();
        fbLoginManager.registerCallback(fbCallbackManager, fbCallback);
        // An existing Facebook session is ended here, so a Facebook login on this screen starts
        // without a token.
        if (AccessToken.getCurrentAccessToken() != null) {
            fbLoginManager.logOut();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        email = Views.find(v, R.id.email);
        email.addTextChangedListener(inputWatcher);

        loginVk = Views.find(v, R.id.login_vk);
        loginVk.setOnClickListener(onClick);

        loginFb = Views.find(v, R.id.login_fb);
        loginFb.setOnClickListener(onClick);

        loginGp = Views.find(v, R.id.login_gp);
        loginGp.setOnClickListener(onClick);

        password = Views.find(v, R.id.password);
        password.addTextChangedListener(inputWatcher);

        loginBtn = Views.find(v, R.id.login_button);
        loginBtn.setOnClickListener(onClick);

        CheckBox showPass = Views.find(v, R.id.show_password);
        // Changing the input type can move the cursor, so its position is saved first and restored
        // afterwards. The variation is ORed with TYPE_CLASS_TEXT because a variation alone carries
        // no input class.
        showPass.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final int selectionStart = password.getSelectionStart();
            final int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_TEXT_VARIATION_PASSWORD;

            password.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
            password.setSelection(selectionStart);
        });

        Views.find(v, R.id.sign_up_btn).setOnClickListener(view -> callback.onRegistrationRequest());
        Views.find(v, R.id.forgot_psw_button).setOnClickListener(view -> onPasswordRestoreRequest());

        // The watcher fires only on changes, so the button state is set once here from the fields
        // as they stand.
        checkState();
        return v;
    }

    private void checkState() {
        // Both fields must be non-empty; for example, an email with an empty password keeps the
        // button disabled.
        loginBtn.setEnabled(ViewUtils.notEmpty(email) && ViewUtils.notEmpty(password));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        callback = (Callback) getActivity();
    }

    private void authorize() {
        if (testNetworkConnection()) {
            progress = showProgressDialog("tag_auth_progress");

            String email = this.email.getText().toString().trim();
            String password = this.password.getText().toString().trim();
            executor.execute(authTasks.get().withParams(email, password));
        }
    }

    /**
     * Target 0 makes the SocialAuthInfo handler continue with loginVk once the info arrives.
     */
    private void checkInfoAndLoginVk() {
        if (socialAuthInfo != null) {
            loginVk(socialAuthInfo);
        } else {
            loadSocialAuthInfo(0);
        }
    }

    /**
     * Target 1 routes the fetched info to loginFb.
     */
    protected void checkInfoAndLoginFb() {
        if (socialAuthInfo != null) {
            loginFb(socialAuthInfo);
        } else {
            loadSocialAuthInfo(1);
        }
    }

    /**
     * `progress` is set before the task starts so that the handler for its event finds a pending
     * request.
     */
    private void loadSocialAuthInfo(int target) {
        if (testNetworkConnection()) {
            progress = showProgressDialog("tag_auth_progress");
            executor.execute(infoTasks.get().withTarget(target));
        }
    }

    /**
     * Uses the scopes from the cached info or the defaults; the result is handled in
     * onActivityResult through vkCallback.
     */
    private void loginVk(SocialAuthInfo info) {
        VKSdk.login(getActivity(), getVkScopes(info));
    }

    private void loginFb(SocialAuthInfo info) {
        // Passing the fragment makes the login result come back to this fragment's
        // onActivityResult and on to fbCallback.
        fbLoginManager.logInWithReadPermissions(this, getFbPermissions(info));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VK is offered the result first, then Facebook, and only an unclaimed result goes to the
        // superclass. Analytics are recorded as soon as an SDK claims the result, before the
        // server task runs.
        if (VKSdk.onActivityResult(requestCode, resultCode, data, vkCallback)) {
            analytics.track(Event.LOGIN, AuthType.VK.code, "settings/profile");
            analytics.trackProperty(Property.AUTH_BY, AuthType.VK.code);
        } else if (fbCallbackManager.onActivityResult(requestCode, resultCode, data)) {
            analytics.track(Event.LOGIN, AuthType.FACEBOOK.code, "settings/profile");
            analytics.trackProperty(Property.AUTH_BY, AuthType.FACEBOOK.code);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the dialog, then starts the server task with the VK token; the SocialAuthEvent handler
     * finishes the flow.
     */
    protected void authByVk(VKAccessToken token) {
        if (testNetworkConnection()) {
            progress = showProgressDialog("tag_auth_progress");
            executor.execute(authVkTasks.get().withParams(token));
        }
    }

    /**
     * Here the task starts before `progress` is set.
     */
    protected void authByFb(String token) {
        if (testNetworkConnection()) {
            executor.execute(authFbTasks.get().withParams(token));
            progress = showProgressDialog("tag_auth_progress");
        }
    }

    /**
     * Google sign-in runs in the host activity; nothing is sent from here, and it is skipped while
     * detached.
     */
    protected void authBySocialNetwork(AuthType type) {
        if (callback != null) {
            callback.onGoogleAuthRequest(type);
        }
    }

    /**
     * The restore dialog is prefilled with the email field as typed, without trimming.
     */
    private void onPasswordRestoreRequest() {
        PasswordRestoreDialog.create(email.getText().toString()).show(getChildFragmentManager(), "tag_restore_password");
    }

    /**
     * Scopes sent by the server win when present; otherwise this fixed default list is requested.
     */
    private String[] getVkScopes(SocialAuthInfo info) {
        return info.getVk() != null && info.getVk().getScopes() != null ? info.getVk().getScopes() : new String[]{
              "wall"
            , "notes"
            , "friends"
            , "photo"
            , "offline"
        };
    }

    private List<String> getFbPermissions(SocialAuthInfo info) {
        // Falls back to the default pair when the info has no Facebook entry or no scopes.
        String[] scopes = info.getFb() != null && info.getFb().getScopes() != null ? info.getFb().getScopes() : new String[] { "email", "user_friends" };
        return Arrays.asList(scopes);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDetach() {
        // Cleared on detach; the event handlers check for null, so results that arrive while
        // detached notify no one.
        callback = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Matches the single registration in onCreate; with the retained instance this runs only
        // on final destruction.
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
