/*
 * Composes a comment on a feed item, or a reply to a comment, and posts it with a SendCommentTask.
 * A progress dialog shows until a sticky SendCommentEvent comes back. The sending flag ties that
 * result to this screen: it is set when a send starts, saved across recreation and cleared when
 * the result is handled, so a result that arrives after a rotation is still taken. On success the
 * screen returns the posted comment and closes; on error it shows a dialog and stays open.
 */
package ru.pelrorex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.api.util.ReplyData;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.imp.SendCommentEvent;
import ru.pelrorex.task.comments.SendCommentTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.dialogs.ProgressDialogFragment;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.listeners.InputWatcher;
import ru.pelrorex.util.ConnectivityUtils;
import ru.pelrorex.util.exceptions.PostCommentException;

/**
 * Writes a comment or a reply; the posted comment goes back to the starter as the result
 * "added_comment_item" of request 2015.
 */
public class NewCommentActivity extends ToolbarActivity {
    @Inject protected Provider<SendCommentTask> sendCommentTasks;

    /**
     * Both start methods use this code, so the caller can tell these results apart by it.
     */
    private static final int NEW_COMMENT_REQUEST_CODE = 2015;
    private static final String TAG_PROGRESS = "tag_send_comment_progress";

    private long feedId;
    private DocType docType;
    private ReplyData replyData;
    private String fromScreen;
    private EditText comment;
    private boolean sending;

    public static void start(Activity act, long feedId, DocType docType, String fromScreen) {
        Intent intent = new Intent(act, NewCommentActivity.class);
        intent.putExtra("extra_feed_id", feedId);
        intent.putExtra("extra_type", docType);
        intent.putExtra("extra_from_screen", fromScreen);
        act.startActivityForResult(intent, NEW_COMMENT_REQUEST_CODE);
    }

    public static void startForReply(Activity act, ReplyData replyData, String fromScreen) {
        Intent intent = new Intent(act, NewCommentActivity.class);
        // A reply carries its feed id and document type inside the reply data, so no separate
        // extras are needed.
        intent.putExtra("extra_reply_parcel", replyData);
        intent.putExtra("extra_from_screen", fromScreen);
        act.startActivityForResult(intent, NEW_COMMENT_REQUEST_CODE);
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(SendCommentEvent event) {
            // The sticky event is removed first so that a later registration does not receive it
            // again.
            eventManager.removeStickyEvent(event);
            // A result nobody here waits for (an earlier screen's) is dropped.
            if (sending) {
                sending = false;
                // The dialog is looked up by tag because after recreation the one on screen is a
                // new instance.
                DialogFragment progress = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_PROGRESS);
                if (progress != null) {
                    progress.dismissAllowingStateLoss();
                }

                if (event.isError()) {
                    Throwable t = event.getThrowable();
                    // A PostCommentException brings its own message; any other failure gets the
                    // generic text.
                    if (t instanceof PostCommentException) {
                        showErrorDialog(t.getMessage());
                    } else {
                        showErrorDialog(R.string.error_try_later);
                    }
                } else {
                    analytics.track("comment_add", feedId, fromScreen);
                    // The posted comment goes back under the result extra, and then the screen
                    // closes.
                    setResult(RESULT_OK, new Intent().putExtra("added_comment_item", event.getValue()));
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);

        fromScreen = getIntent().getStringExtra("extra_from_screen");
        replyData = getIntent().getParcelableExtra("extra_reply_parcel");
        TextView replyView = Views.find(this, R.id.reply_text);
        if (replyData != null) {
            feedId = replyData.feedId;
            docType = replyData.docType;
            setTitle(R.string.title_reply);
            replyView.setText(android.text.TextUtils.concat(replyData.userName, ": ", replyData.commentBody));
        } else {
            // Without reply data, the feed id falls back to -1 when the extra is absent.
            feedId = getIntent().getLongExtra("extra_feed_id", -1);
            docType = (DocType) getIntent().getSerializableExtra("extra_type");
            setTitle(R.string.action_add_comment);
            ViewUtils.hide(replyView);
        }

        comment = Views.find(this, R.id.comment);
        comment.addTextChangedListener(new InputWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds the menu, so the send action follows whether the field is
                // empty.
                supportInvalidateOptionsMenu();
            }
        });

        // A fresh screen starts idle; a recreated one keeps waiting if a send was in flight.
        sending = savedInstanceState != null && savedInstanceState.getBoolean("state_sending");
        // Sticky registration delivers a result that was posted while the screen was being
        // recreated.
        eventManager.registerSticky(subscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreenStart(Screen.getNewCommentScreen(docType, feedId));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_comment, menu);
        menu.findItem(R.id.action_send).setEnabled(ViewUtils.notEmpty(comment));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.action_send) {
            send();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void send() {
        ViewUtils.hideSoftKeyboard(this, comment);
        // Without a connection no task starts and sending stays false, so the user can try again.
        if (ConnectivityUtils.notConnected(this)) {
            showErrorDialog(R.string.error_no_connection);
        } else if (!sending) {
            sending = true;
            ProgressDialogFragment.show(getSupportFragmentManager(), R.string.please_wait, TAG_PROGRESS, false);
            // The text is trimmed before sending; a plain comment passes -1 and nulls for the
            // reply fields.
            String text = comment.getText().toString().trim();
            SendCommentTask task = replyData != null
                    ? sendCommentTasks.get().withParams(feedId, text, replyData.commentId, replyData.userName, replyData.commentBody, docType)
                    : sendCommentTasks.get().withParams(feedId, text, -1, null, null, docType);
            executor.execute(task);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state_sending", sending);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
