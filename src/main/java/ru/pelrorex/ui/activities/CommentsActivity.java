/*
 * Shows a document's comments in tabbed pages and launches NewCommentActivity, either at once when
 * asked to add or reply, or from the floating button. It accepts either a feed id and doc type or
 * a ReplyData parcel. In the reply case onCreate rewrites the intent into the plain form, so
 * everything after it, including the pages adapter, reads the same extras. The chosen tab is saved
 * to preferences in onStop and restored in onCreate, and analytics tracks each page shown. The
 * first successful new-comment result re-sets the adapter on the pager.
 */
package ru.pelrorex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tribuna.ua.R;

import java.util.HashSet;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.api.util.ReplyData;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.adapter.CommentsPagesAdapter;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.ConnectivityUtils;

public class CommentsActivity extends ToolbarActivity {

    /**
     * Starts this activity; if startedToAdd is set, {@link NewCommentActivity} is opened on top of it
     */
    public static void start(final Activity act, final long feedId, final DocType type, final boolean startedToAdd) {
        // These keys must match the ones onCreate reads; the third is the flag to open the
        // new-comment screen at once.
        Intent intent = new Intent(act, CommentsActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_feed_id", feedId);
        intent.putExtra(KEY_STARTED_TO_ADD, startedToAdd);

        act.startActivity(intent);
    }

    /**
     * Starts this activity and opens {@link NewCommentActivity} on top of it for a reply
     */
    public static void startForReply(final Activity act, final ReplyData replyData) {
        Intent intent = new Intent(act, CommentsActivity.class);
        // Only the parcel is sent; onCreate takes the feed id and type from it.
        intent.putExtra("extra_reply_parcel", replyData);

        act.startActivity(intent);
    }

    private static final String KEY_STARTED_TO_ADD = "started_to_add_new";
    /**
     * onActivityResult acts only on results carrying this request code together with RESULT_OK.
     */
    private static final int NEW_COMMENT_REQUEST_CODE = 2015;
    private static final String SELECTED_TAB_KEY = "selected_comments_tab_index";

    private DocType docType;
    private long feedId;
    private ViewPager pager;
    private CommentsPagesAdapter adapter;
    private TabLayout tabs;
    private int selectedTab;
    private boolean firstLaunchTracked;
    /**
     * Created on the first successful result; once it is non-null, later results skip the rebuild.
     */
    private HashSet<CommentItem> posted; // устанавливается после постинга коммента

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // это пришли ответить на комментарий
        if (getIntent().hasExtra("extra_reply_parcel")) {
            ReplyData replyData = getIntent().getParcelableExtra("extra_reply_parcel");
            feedId = replyData.feedId;
            docType = replyData.docType;

            // The reply screen is started before this activity's layout exists, so it opens above
            // it.
            NewCommentActivity.startForReply(this, replyData, defineFromScreen(docType, feedId, true));
            // Swapping the parcel for plain extras means this intent no longer asks for a reply,
            // and the adapter below receives feed id and type as for a normal start.
            getIntent().removeExtra("extra_reply_parcel");

            getIntent().putExtra("extra_feed_id", feedId);
            getIntent().putExtra("extra_type", docType);
        } else { // иначе просто читаем из интента
            // Falls back to -1 when the extra is missing.
            feedId = getIntent().getLongExtra("extra_feed_id", -1);
            docType = (DocType) getIntent().getExtras().getSerializable("extra_type");
        }

        // если просили сразу добавить комментарий, открываем экран нового комментария
        boolean startedToAddNewComment = getIntent().getBooleanExtra(KEY_STARTED_TO_ADD, false);

        if (startedToAddNewComment) {
            NewCommentActivity.start(this, feedId, docType, defineFromScreen(docType, feedId, true));
            // Clearing the flag keeps this intent from asking for the new-comment screen again if
            // it is read later.
            getIntent().removeExtra(KEY_STARTED_TO_ADD);
        }

        setContentView(R.layout.activity_comments);

        // The adapter receives the intent extras as rewritten above.
        adapter = new CommentsPagesAdapter(this, getSupportFragmentManager(), getIntent().getExtras());

        pager = Views.find(this, R.id.pager);
        pager.setAdapter(adapter);

        tabs = Views.find(this, R.id.tabs);
        tabs.setupWithViewPager(pager);
        // Extends the pager's own listener so tab clicks still switch pages while the selected
        // index is kept for saving and tracking.
        tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                selectedTab = tab.getPosition();

                // Selections before the first onResume are not tracked here, including the one
                // caused by setCurrentItem below, since onResume tracks the current page itself.
                if (firstLaunchTracked) {
                    analytics.trackScreenStart(Screen.getCommentsPage(docType, feedId, selectedTab));
                }
            }
        });

        redrawTabs(getResources().getConfiguration().orientation);

        // With nothing saved, the default of 0 opens the first tab.
        selectedTab = preferences.getAdapter().get(SELECTED_TAB_KEY, 0);
        // Keeps up to two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        // восстанавливаем последний выбранный таб
        pager.setCurrentItem(selectedTab);

        FloatingActionButton fab = Views.find(this, R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Connection is checked before authorization, so an offline user sees the snackbar
                // even when logged out.
                if (ConnectivityUtils.notConnected(CommentsActivity.this)) {
                    Snackbar.make(pager, R.string.error_no_connection, Snackbar.LENGTH_LONG)
                            .show();
                } else if (authManager.isNotAuthorized()) {
                    onNotAuthorised();
                } else {
                    // Passing false makes the source the comments page with the current tab.
                    String fromScreen = defineFromScreen(docType, feedId, false);
                    NewCommentActivity.start(CommentsActivity.this, feedId, docType, fromScreen);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        analytics.trackScreenStart(Screen.getCommentsPage(docType, feedId, selectedTab));

        firstLaunchTracked = true;
    }

    /**
     * задаем screen.from в зависимости от того, открыт ли экран сразу для добавления комментария или ответа.
     *
     * @param isNewComment - экран открыт сразу для добавления комментария или ответа
     */
    private String defineFromScreen(DocType docType, long feedId, boolean isNewComment) {
        // selectedTab is read at call time, so a press on the button while the second tab is open
        // reports tab index 1.
        return isNewComment ? Screen.getNewCommentScreen(docType, feedId) : Screen.getCommentsPage(docType, feedId, selectedTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NEW_COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            CommentItem newItem = data.getParcelableExtra("added_comment_item");
            // Only the first posted comment triggers this: setting the adapter again makes the
            // pager instantiate its pages anew, and notifyDataSetChanged refreshes them. Later
            // results find posted already set and skip it.
            if (posted == null) {
                posted = new HashSet<>();
                posted.add(newItem);

                Log.d("sportsru", "Updating all tabs");
                pager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStop() {
        // Saved in onStop, so the next onCreate reopens this tab.
        preferences.getAdapter().put(SELECTED_TAB_KEY, selectedTab);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        if (item.getItemId() == android.R.id.home) {
            // Home closes this screen instead of navigating to a parent.
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void onNotAuthorised() {
        // не авторизован, выходим из аккаунта
        authManager.logOutSync();
        Toast.makeText(this, R.string.error_not_authorized, Toast.LENGTH_LONG).show();

        // The profile screen opens after the synchronous logout has finished.
        ProfileActivity.start(this);
    }

    /**
     * Перерисовываем лаяут табов в зависимости от ориентации и типа экрана
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the tab layout for the new orientation.
        redrawTabs(newConfig.orientation);
    }

    private void redrawTabs(int orientation) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)tabs.getLayoutParams();
        boolean tablet = getResources().getBoolean(R.bool.is_tablet);

        // Only a phone in portrait gets fixed tabs stretched to full width. A tablet in portrait,
        // or any device in landscape, gets scrollable, centered tabs sized to their content.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && !tablet) {
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tabs.setTabMode(TabLayout.MODE_FIXED);
            tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        }

        // Reassigning the params and requesting layout applies the new width.
        tabs.setLayoutParams(p);
        tabs.requestLayout();
    }
}
