/*
 * Routes an incoming link. Links the shared helper can handle are passed to it. The rest open a
 * feed here when their last path segment is a non-negative number, or the in-app browser when they
 * are web addresses. startFromTag and pushIntent build the intents that lead here, and
 * startFromTag adds a title extra that names the toolbar. The feed fragment is added only on first
 * creation.
 */
package ru.pelrorex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tribuna.ua.R;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.Tag;
import ru.pelrorex.applink.AppLinkHelper;
import ru.pelrorex.applink.AppLinkHost;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.ui.activities.base.BaseActivity;
import ru.pelrorex.ui.activities.web.WebPageActivity;
import ru.pelrorex.ui.fragments.TagFeedFragment;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.text.StringUtils;

/**
 * Opens what an app link names (a tag of an article or a trend, a push message, a link from outside):
 * a match or a news item opens its screen, a tag or another object with an id its feed here, any
 * other address the in-app browser.
 */
public class AppLinkActivity extends BaseActivity {
    @Inject protected MatchApi matchApi;

    /**
     * A tag without an app link opens its web page.
     */
    public static void startFromTag(Activity act, Tag tag) {
        // Uses the tag's app link when present, else its web address; with neither, the call does
        // nothing.
        if (StringUtils.notEmpty(tag.getApplink())) {
            Intent intent = new Intent(act, AppLinkActivity.class);
            intent.setData(Uri.parse(tag.getApplink()));
            intent.putExtra("extra_title", tag.getName());
            act.startActivity(intent);
        } else if (StringUtils.notEmpty(tag.getTagUrl())) {
            WebPageActivity.start(act, tag.getTagUrl());
        }
    }

    public static Intent pushIntent(Context ctx, AppLinkHost host, long id) {
        Intent intent = new Intent(ctx, AppLinkActivity.class);
        // The link takes the app package name as scheme, the host value as authority and the id as
        // its only path segment; id 42 gives the path /42, which onCreate reads back as the id.
        intent.setData(new Uri.Builder().scheme(ctx.getPackageName()).authority(host.value).appendPath(String.valueOf(id)).build());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // The screen finishes on a null URI, and on a non-tag host that the helper handles; tag
        // hosts skip the helper and fall through to the feed below.
        if (uri == null || AppLinkHost.ofValue(uri.getHost()) != AppLinkHost.TAG && AppLinkHelper.attemptToHandleUri(this, uri)) {
            finish();
            return;
        }
        List<String> path = uri.getPathSegments();
        // The id is the last path segment, so a link ending in /17 gives 17; a missing or
        // non-numeric segment gives -1, and any negative number also fails the check below.
        long tagId = path.isEmpty() ? -1 : parseId(path.get(path.size() - 1));
        if (tagId < 0) {
            // Only web addresses go to the browser; other unknown links just close the screen.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                WebPageActivity.start(this, uri.toString());
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_toolbar);
        Toolbar toolbar = Views.find(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("extra_title");
        setTitle(StringUtils.notEmpty(title) ? title : getString(R.string.app_name));
        // On recreation the fragment manager restores the feed, so adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TagFeedFragment.newInstance(tagId))
                    .commit();
        }
    }

    private static long parseId(String segment) {
        try {
            return Long.parseLong(segment);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }
}
