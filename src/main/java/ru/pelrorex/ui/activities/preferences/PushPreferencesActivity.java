/*
 * Shows push notification settings as two swipeable pages, football and hockey. A ViewPager is
 * linked to a TabLayout whose tab labels come from the adapter's page titles. Switching pages
 * brings the toolbar back, and each resume logs a screen-start event through the analytics field.
 */
package ru.pelrorex.ui.activities.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tribuna.ua.R;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.fragments.preferences.push.FootballPushesPageFragment;
import ru.pelrorex.ui.fragments.preferences.push.HockeyPushesPageFragment;
import ru.pelrorex.ui.util.Views;

public class PushPreferencesActivity extends ToolbarActivity {

    /**
     * Only builds the Intent; the caller decides how to start it.
     */
    public static Intent pushIntent(Context ctx) {
        return new Intent(ctx, PushPreferencesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_preferences);
        ViewPager pager = Views.find(this, R.id.pager);
        // FragmentPagerAdapter keeps the fragments it has created in this manager and calls
        // getItem only for a position it does not yet hold.
        pager.setAdapter(new PushesPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows the toolbar again on every page change.
                showToolbar();
            }
        });
        TabLayout tabs = Views.find(this, R.id.tabs);
        // Tab labels come from getPageTitle, so the tabs follow the adapter's order.
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen is logged again.
        analytics.trackScreenStart("settings/push");
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    private final class PushesPagerAdapter extends FragmentPagerAdapter {
        public PushesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is football, and any other position is hockey; getCount limits positions
            // to 0 and 1.
            return position == 0 ? new FootballPushesPageFragment() : new HockeyPushesPageFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.category_football) :
                    getString(R.string.category_hockey);
        }

        @Override
        public int getCount() {
            // Must match the two branches in getItem and getPageTitle.
            return 2;
        }
    }
}
