/*
 * Builds one sport's push page from the subclass's XML, bound to the push_preferences file, and
 * fills its teams category from a favourites load. PreferenceFragmentCompat calls
 * onCreatePreferences from super.onCreate, so injection has to come first. The load started there
 * answers through the subscriber registered just after. Edits to the page's stored preferences
 * reach PushManager only between onResume and onPause, while team rows write to the favourites
 * instead.
 */
package ru.pelrorex.ui.fragments.preferences.push;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.push.PushManager;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.fav.LoadFavoritesByTypeTask;

/**
 * One sport's push settings: the match events (stored in the push preferences file, sent to the
 * push service on change) and the followed teams, whose matches are pushed; unticking a team
 * stops following it.
 */
public abstract class PushesPageBaseFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject protected Provider<LoadFavoritesByTypeTask> loadFavoritesTasks;
    @Inject protected AsyncFavManager favManager;
    @Inject protected EventManager eventManager;
    @Inject protected PushManager pushManager;
    @Inject protected TaskExecutor executor;

    /**
     * Favourite type passed to LoadFavoritesByTypeTask to ask for teams.
     */
    private static final int TYPE_TEAM = 2;

    private int loadToken;

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(LoadFavoritesByTypeTask.Event event) {
            // A failed load leaves the teams category as the XML defines it.
            if (event.getToken() == loadToken && !event.isError()) {
                showTeams(event.getValue());
            }
        }
    };

    /**
     * The page's preferences XML; it holds a PreferenceCategory with the key "teams".
     */
    protected abstract int getPreferencesRes();

    protected abstract long getCategoryId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((SportsApplication) getActivity().getApplication()).component().inject(this);
        super.onCreate(savedInstanceState);
        eventManager.register(subscriber);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // Set before the XML is added, so persistent preferences read and write this file rather
        // than the default one.
        getPreferenceManager().setSharedPreferencesName("push_preferences");
        addPreferencesFromResource(getPreferencesRes());
        loadToken = executor.execute(loadFavoritesTasks.get().withParams(TYPE_TEAM, getCategoryId()));
    }

    private void showTeams(List<Favorite> teams) {
        PreferenceCategory category = (PreferenceCategory) findPreference("teams");
        if (category == null) {
            return;
        }
        // With no followed teams the whole category is removed, and the loop below adds nothing.
        if (teams.isEmpty()) {
            getPreferenceScreen().removePreference(category);
        }
        for (Favorite team : teams) {
            CheckBoxPreference preference = new CheckBoxPreference(getPreferenceManager().getContext());
            // Not persisted, so ticking a team writes nothing to push_preferences and never
            // reaches onSharedPreferenceChanged.
            preference.setPersistent(false);
            preference.setTitle(team.getName());
            // Every listed team is already followed, so each box starts ticked.
            preference.setChecked(true);
            preference.setOnPreferenceChangeListener((p, checked) -> {
                if ((Boolean) checked) {
                    favManager.add(team);
                } else {
                    favManager.remove(team);
                }
                // Returning true lets the box take its new state.
                return true;
            });
            category.addPreference(preference);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes are heard only while the page is resumed; changes made to the file at other
        // times are not sent from here.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other pages store into the same file, so only keys present on this page lead to an
        // update.
        if (findPreference(key) != null) {
            pushManager.updateSettings(false);
        }
    }

    @Override
    public void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
