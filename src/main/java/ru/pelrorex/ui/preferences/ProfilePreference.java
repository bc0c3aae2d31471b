/*
 * A settings entry that shows either the signed-in user's name and avatar or a login prompt.
 * setAuthData copies the auth state into fields, and onBindViewHolder looks up the three views and
 * calls refresh. refresh then chooses showProfile or showLogin from the cached flag.
 */
package ru.pelrorex.ui.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tribuna.ua.R;

import ru.pelrorex.auth.AuthManager;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.text.TextUtils;

public class ProfilePreference extends Preference {

    private TextView title;
    private ImageView avatar;
    private ImageView loginIcon;
    private boolean userAuthorized;
    private String userName;
    private String avatarUrl;

    public ProfilePreference(Context context) {
        super(context);
    }

    public ProfilePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The views are kept in fields because refresh, showProfile and showLogin read them; if
        // those are called before the first bind, title is still null.
        title = Views.find(holder.itemView, R.id.text);
        avatar = Views.find(holder.itemView, R.id.user_avatar);
        loginIcon = Views.find(holder.itemView, R.id.login_icon);

        refresh();
    }

    /**
     * Only updates the cached fields; the views change on the next bind or on an explicit refresh
     * call. When the user is not authorized, the previous name and avatar URL stay as they were
     * but go unused.
     */
    public void setAuthData(AuthManager authManager) {
        userAuthorized = authManager.isUserAuthorized();

        if (userAuthorized) {
            String name = authManager.getName();
            avatarUrl = authManager.getAvatar();
            // Falls back to the login when the name is empty; e.g. name "" and login "fan42"
            // display "fan42".
            userName = !TextUtils.notEmpty(authManager.getName()) ? authManager.getLogin() : name;
        }
    }

    public void refresh() {
        if (userAuthorized) {
            showProfile();
        } else {
            showLogin();
        }
    }

    public void showProfile() {
        // The avatar is passed first and the login icon second; showLogin passes them in the
        // opposite order.
        ViewUtils.showHide(avatar, loginIcon);
        title.setText(userName);
        // The default avatar drawable shows while the image loads, and the loaded image is
        // center-cropped to the view.
        Glide.with(getContext()).load(avatarUrl).centerCrop().placeholder(R.drawable.ic_avatar_default).into(avatar);
    }

    public void showLogin() {
        ViewUtils.showHide(loginIcon, avatar);
        title.setText(R.string.prefs_login_or_signin);
    }
}
