/*
 * Wraps every setContentView overload so that, once a layout is in place, the toolbar and an
 * optional app bar are looked up and installed as the support action bar with an up arrow.
 * Subclasses then use the stored references to expand the bar or to turn its scroll flags on and
 * off, which only works when the toolbar sits inside an AppBarLayout. On phone configurations,
 * orientation changes handled by the activity resize the toolbar and swap title styles. Empty
 * titles fall back to the app name, and the up item finishes the activity.
 */
package ru.pelrorex.ui.activities.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.text.StringUtils;

public class ToolbarActivity extends BaseActivity {
    /**
     * Never null once setupToolbar returns, because a layout without R.id.toolbar makes it throw.
     */
    protected Toolbar toolbar;
    /**
     * Null when the layout has no R.id.appbar; every method that uses it checks for that first.
     */
    protected AppBarLayout appBar;
    protected boolean scrollable;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupToolbar();
    }

    /**
     * Runs after each setContentView overload, so the lookups see the newly set layout.
     */
    protected void setupToolbar() {
        appBar = Views.find(this, R.id.appbar);
        toolbar = Views.find(this, R.id.toolbar);

        if (toolbar == null) {
            throw new IllegalStateException("Layout of ToolbarActivity should have a toolbar widget with id \"R.id.toolbar\"");
        }

        setSupportActionBar(toolbar);
        // The up arrow's clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar can only scroll when it is placed inside an AppBarLayout
        scrollable = toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams;
    }

    /**
     * Expands the bar before clearing the scroll flags, so the toolbar is not left scrolled off
     * with no way to bring it back. The cast holds because scrollable is true only for
     * AppBarLayout.LayoutParams, and setting the params again applies the change.
     */
    public void restrictToolbarScroll() {
        if (appBar != null && scrollable) {
            appBar.setExpanded(true, true);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setScrollFlags(0);
            toolbar.setLayoutParams(layoutParams);
        }
    }

    public void allowToolbarScroll() {
        if (appBar != null && scrollable) {
            appBar.setExpanded(true, true);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            // SCROLL lets the toolbar scroll away with the content, and ENTER_ALWAYS brings it
            // back on any reverse scroll.
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            toolbar.setLayoutParams(layoutParams);
        }
    }

    public void showToolbar() {
        if (appBar != null) {
            appBar.setExpanded(true, true);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Up finishes this activity rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Resources res = getResources();

        // Tablets keep their layout height. Portrait uses appbar_height_portrait and ToolbarTitle,
        // and every other orientation uses the landscape values. This uses toolbar, so
        // setupToolbar must already have run.
        if (!res.getBoolean(R.bool.is_tablet)) {
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            int titleTextAppearance;
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = res.getDimensionPixelSize(R.dimen.appbar_height_portrait);
                titleTextAppearance = R.style.ToolbarTitle;
            } else {
                layoutParams.height = res.getDimensionPixelSize(R.dimen.appbar_height_landscape);
                titleTextAppearance = R.style.ToolbarSmallTitle;
            }
            toolbar.setLayoutParams(layoutParams);
            toolbar.setTitleTextAppearance(this, titleTextAppearance);

            // Keep toolbar children vertically centered after the height change
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                ((Toolbar.LayoutParams)toolbar.getChildAt(i).getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Any title that StringUtils.notEmpty rejects is replaced by app_name, so the bar never
        // shows a blank title.
        if (StringUtils.notEmpty(title)) {
            super.setTitle(title);
        } else {
            super.setTitle(R.string.app_name);
        }
    }
}
