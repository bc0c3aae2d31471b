/*
 * Shows whom the user is signed in as and offers logout. When the user is authorized but the
 * stored id is negative, the user info counts as lost: onCreate starts a UserInfoTask, keeps the
 * token it returns to pick out its own result event, and the view shows progress until then.
 * Restored info is stored and shown, while an unauthorized answer signs the user out. Logout
 * clears auth synchronously, refreshes push settings and tells the ProfileActivity callback.
 */
package ru.pelrorex.ui.fragments.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.api.model.auth.UserInfo;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.task.auth.UserInfoTask;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.RichButton;

public class ProfileFragment extends BaseFragment {
    public interface Callback {
        void onLogout();
    }

    private Callback callback;
    private RichButton logoutBtn;
    private TextView userName;
    private ProgressView progress;

    @Inject protected PushManager pushManager;
    @Inject protected Provider<UserInfoTask> userInfoTasks;

    /**
     * True while a restore request is outstanding; it decides what onCreateView shows.
     */
    private boolean userInfoIsLost;
    /**
     * Token returned by executor.execute, compared against each UserInfoTask event.
     */
    private int taskToken;

    /**
     * Registered only when a restore is started, yet unregistered unconditionally in onDestroy.
     */
    private Subscriber onUserInfoRestored = new Subscriber() {
        public void onEventMainThread(UserInfoTask.Event event) {
            // Only this fragment's own request is handled, its error included.
            if (taskToken != event.getToken()) return;
            eventManager.removeStickyEvent(event);
            if (event.isError()) {
                showErrorDialog(R.string.error_no_connection);
            } else {
                UserInfo userInfo = event.getValue();
                if (userInfo.isAuthorized()) {
                    authManager.setUserInfo(userInfo);
                    userInfoIsLost = false;
                    showUserInfo();
                } else {
                    // The session is gone: the user is signed out and the sign-in form comes back.
                    logOut();
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        // For example, an authorized user whose stored id is -1 counts as lost; an id of 0 or more
        // does not.
        userInfoIsLost = authManager.isUserAuthorized() && authManager.getId() < 0;

        if (userInfoIsLost) {
            eventManager.register(onUserInfoRestored);
            taskToken = executor.execute(userInfoTasks.get());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        userName = Views.find(v, R.id.you_authorized_as);
        logoutBtn = Views.find(v, R.id.logout_btn);
        progress = Views.find(v, R.id.progress);

        // While a restore runs, progress is shown in place of the name and button; showUserInfo
        // swaps them back.
        if (userInfoIsLost) {
            ViewUtils.showHide(progress, userName, logoutBtn);
        } else {
            showUserInfo();
        }

        // The click does nothing while detached; otherwise the stored id is logged before auth is
        // cleared.
        logoutBtn.setOnClickListener(view -> {
            if (callback != null) {
                analytics.track(Event.LOGOUT, Long.valueOf(authManager.getId()), "settings/profile");
                logOut();
            }
        });

        return v;
    }

    private void logOut() {
        authManager.logOutSync();
        pushManager.updateSettings(true);
        if (callback != null) callback.onLogout();
    }

    private void showUserInfo() {
        // The message stays empty when the stored auth type code matches no AuthType; a mail login
        // shows the login, and any other type shows its display name.
        String message = "";

        AuthType type = AuthType.findByCode(authManager.getAuthTypeCode());
        if (type != null) {
            if (type == AuthType.MAIL) {
                message = getString(R.string.you_authorized_as, authManager.getLogin());
            }
            else {
                message = getString(R.string.you_authorized_through_social_network, type.displayName);
            }
        }

        userName.setText(message);
        ViewUtils.hideShow(progress, userName, logoutBtn);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a ProfileActivity, since its profileCallback field is read directly.
        callback = ((ProfileActivity) getActivity()).profileCallback;
    }

    @Override
    public void onDetach() {
        callback = null;

        super.onDetach();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroy() {
        eventManager.unregister(onUserInfoRestored);
        super.onDestroy();
    }
}
