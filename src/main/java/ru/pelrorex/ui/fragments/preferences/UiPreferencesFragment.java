package ru.pelrorex.ui.fragments.preferences;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.ui.activities.preferences.FontPreferencesActivity;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.user.TextSizeKind;

/**
 * Display settings: images (stored in the app's default preferences, where AppPreferences reads
 * them) and the text sizes, each opening its own screen; a size row's key is its kind's
 * fragmentKey.
 */
public class UiPreferencesFragment extends PreferenceFragmentCompat {
    @Inject protected AppPreferences appPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((SportsApplication) getActivity().getApplication()).component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_ui);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sizes may have changed in their screens.
        for (TextSizeKind kind : TextSizeKind.values()) {
            // Each TextSizeKind needs a row in preferences_ui keyed by its fragmentKey; otherwise
            // findPreference returns null and this throws.
            findPreference(kind.fragmentKey).setSummary(String.valueOf(appPreferences.getTextSize(kind)));
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Rows whose key is no kind's fragmentKey, such as the image switches, go to the default
        // handling.
        TextSizeKind kind = TextSizeKind.byFragmentKey(preference.getKey());
        if (kind != null) {
            FontPreferencesActivity.start(getActivity(), kind);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }
}
