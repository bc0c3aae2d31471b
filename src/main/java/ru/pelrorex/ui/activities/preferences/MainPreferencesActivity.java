/*
 * Hosts the settings fragment under a toolbar and reports the settings screen to analytics each
 * time it comes to the front.
 */
package ru.pelrorex.ui.activities.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tribuna.ua.R;

import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.fragments.preferences.MainPreferencesFragment;

/**
 * The settings screen, opened from the drawer and from a notification's settings action.
 */
public class MainPreferencesActivity extends ToolbarActivity {

    /**
     * A plain explicit intent with no extras, for callers that need an Intent rather than a
     * started screen, such as a notification action.
     */
    public static Intent pushIntent(Context ctx) {
        return new Intent(ctx, MainPreferencesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sidebar_preferences);
        setContentView(R.layout.activity_toolbar);
        // Only on first creation; after a restore the fragment manager already holds the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MainPreferencesFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        // This runs on every return to the screen, not only on creation, so each visit is counted.
        super.onResume();
        analytics.trackScreenStart("settings");
    }
}
