/*
 * Opens the "our apps" list for one AppGroupItem. The launching intent's extras are passed
 * unchanged as OurAppsFragment's arguments, and a screen-start event is logged to analytics.
 */
package ru.pelrorex.ui.activities.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tribuna.ua.R;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.fragments.preferences.OurAppsFragment;
import ru.pelrorex.ui.items.apps.AppGroupItem;

public class OurAppsActivity extends ToolbarActivity {

    public static void start(Activity act, AppGroupItem group) {
        Intent intent = new Intent(act, OurAppsActivity.class);
        // The fragment receives the whole extras bundle, so this key is what it sees in its
        // arguments.
        intent.putExtra("extra_group", group);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prefs_our_apps);
        setContentView(R.layout.activity_toolbar);
        // Added only on first creation; on recreation the manager restores the tagged fragment.
        if (savedInstanceState == null) {
            OurAppsFragment fragment = new OurAppsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, "our_apps_fragment")
                    .commit();
        }
        ((SportsApplication)getApplication()).component().getAnalytics()
                .trackScreenStart("settings/apps");

    }
}
