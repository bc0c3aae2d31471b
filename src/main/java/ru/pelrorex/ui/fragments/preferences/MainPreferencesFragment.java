/*
 * Shows the main settings list and sends taps on its rows to other screens. The rows read and
 * write the "push_preferences" file; while the screen is resumed, a change to a key that this
 * screen lists makes the push manager update its settings. A subscriber registered for the
 * fragment's whole life refreshes the profile row when an auth notice arrives. Injection runs
 * before super.onCreate because the preference setup reads authManager.
 */
package ru.pelrorex.ui.fragments.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.auth.AuthManager;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.auth.AuthNotifyEvent;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.ui.activities.AboutAppActivity;
import ru.pelrorex.ui.activities.FeedbackActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.preferences.BuySubscriptionActivity;
import ru.pelrorex.ui.activities.preferences.OurAppsActivity;
import ru.pelrorex.ui.activities.preferences.PushPreferencesActivity;
import ru.pelrorex.ui.preferences.ProfilePreference;
import ru.pelrorex.user.AppPreferences;

/**
 * The settings list: profile, notifications (its switches live in the push preferences file and
 * are sent to the push service on change), display settings and the other settings screens.
 */
public class MainPreferencesFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject protected Analytics analytics;
    @Inject protected AuthManager authManager;
    @Inject protected PushManager pushManager;
    @Inject protected EventManager eventManager;
    @Inject protected AppPreferences appPreferences;

    /**
     * Looked up in onCreatePreferences; the subscriber's refresh relies on that lookup having run.
     */
    private ProfilePreference profile;

    /**
     * Held in a field, registered in onCreate and unregistered in onDestroy, so it receives
     * notices for exactly the fragment's lifetime.
     */
    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(AuthNotifyEvent event) {
            profile.setAuthData(authManager);
            // Rebinding the rows shows the new profile; without a list the next one binds it.
            if (getListView() != null) {
                getListView().getAdapter().notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((SportsApplication) getActivity().getApplication()).component().inject(this);
        // PreferenceFragmentCompat's onCreate calls onCreatePreferences, which uses authManager,
        // so injection must come first.
        super.onCreate(savedInstanceState);
        eventManager.register(subscriber);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // Must come before addPreferencesFromResource so the rows bind to this file rather than
        // the default preferences file.
        getPreferenceManager().setSharedPreferencesName("push_preferences");
        addPreferencesFromResource(R.xml.preferences_main);
        profile = (ProfilePreference) findPreference("profile");
        profile.setAuthData(authManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause, so changes made while this screen is paused
        // do not trigger an update from here.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this screen's switches; the push registration writes the same file.
        if (findPreference(key) != null) {
            // The false argument is passed through to the push manager for every change to a
            // listed switch.
            pushManager.updateSettings(false);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean handled = true;
        switch (preference.getKey()) {
            case "profile":
                ProfileActivity.start(getActivity());
                break;
            case "push_settings":
                startActivity(PushPreferencesActivity.pushIntent(getContext()));
                break;
            case "ui":
                // Opens in this fragment's own container, whatever screen hosts it.
                getFragmentManager().beginTransaction()
                        .replace(getId(), new UiPreferencesFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case "no_ads":
                startActivity(new Intent(getContext(), BuySubscriptionActivity.class));
                break;
            case "our_apps":
                OurAppsActivity.start(getActivity(), null);
                break;
            case "feedback":
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case "about":
                startActivity(new Intent(getContext(), AboutAppActivity.class));
                break;
            default:
                // Any other key, such as a switch row, goes to the default handling, whose result
                // is returned.
                handled = super.onPreferenceTreeClick(preference);
                break;
        }
        // True for every row handled above, which opens its own screen.
        return handled;
    }

    @Override
    public void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
