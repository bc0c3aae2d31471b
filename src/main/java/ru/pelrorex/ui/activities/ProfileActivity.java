package ru.pelrorex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tribuna.ua.R;

import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.fragments.auth.LoginFragment;
import ru.pelrorex.ui.fragments.auth.ProfileFragment;

/**
 * Login for a guest, the profile with logout for a signed-in user; sign-up and Google login open
 * on top and report back with RESULT_OK.
 */
public class ProfileActivity extends ToolbarActivity implements LoginFragment.Callback {

    private static final int SIGN_UP_REQUEST_CODE = 1;
    private static final int GOOGLE_LOGIN_REQUEST_CODE = 2;

    public static void start(Activity act) {
        act.startActivity(new Intent(act, ProfileActivity.class));
    }

    public final ProfileFragment.Callback profileCallback = () -> showFragment(new LoginFragment());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        setTitle(R.string.profile);

        if (savedInstanceState == null) {
            showFragment(authManager.isUserAuthorized() ? new ProfileFragment() : new LoginFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreenStart("settings/profile");
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onAuthComplete() {
        showFragment(new ProfileFragment());
    }

    @Override
    public void onSocialAuthComplete(boolean success) {
        if (success) {
            showFragment(new ProfileFragment());
        }
    }

    @Override
    public void onRegistrationRequest() {
        startActivityForResult(new Intent(this, SignUpActivity.class), SIGN_UP_REQUEST_CODE);
    }

    @Override
    public void onGoogleAuthRequest(AuthType authType) {
        startActivityForResult(new Intent(this, GoogleLoginActivity.class), GOOGLE_LOGIN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (requestCode == SIGN_UP_REQUEST_CODE || requestCode == GOOGLE_LOGIN_REQUEST_CODE) {
            onSocialAuthComplete(resultCode == RESULT_OK);
        } else if ((requestCode & 0xffff0000) == 0 && fragment instanceof LoginFragment) {
            // VKSdk.login starts its screen from this activity, so its result is handed on here;
            // results for fragments' own requests carry the fragment's index in the upper bits.
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }
}
