/*
 * Runs the support form, where the user enters a name, an email and a message, may attach one
 * image and sends it all as a support mail in the background. Picking an image goes through
 * openGallery, onActivityResult and attachFile, which copies the picked content into the cache
 * directory and then either shows a preview or discards it. deleteAttachment undoes all of that
 * state. Sending shows a blocking progress dialog and runs a SendSupportMailTask on the executor.
 * The result comes back as a sticky SendMailEvent to mSendMailWaiter, which dismisses the dialog
 * and clears the form on success.
 */
package ru.pelrorex.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tribuna.ua.R;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.imp.SendMailEvent;
import ru.pelrorex.task.common.SendSupportMailTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.listeners.InputWatcher;
import ru.pelrorex.util.IOUtils;

public class FeedbackActivity extends ToolbarActivity {
    @Inject protected Analytics mAnalytics;
    /**
     * A Provider rather than a task, so every send gets a fresh SendSupportMailTask from get().
     */
    @Inject protected Provider<SendSupportMailTask> mSendTasks;

    private EditText mNameView;
    private EditText mEmailView;
    private EditText mMessageView;
    private TextView mAttachmentNameView;
    private ImageView mAttachmentImage;
    private TextView mAttachmentSizeView;

    private View mAttachmentContainer;
    /**
     * The picked source URI, kept only so onSaveInstanceState can restore the attachment by
     * copying it again.
     */
    private Uri mAttachmentUri;
    /**
     * The cache-directory copy that is previewed and sent; null means nothing is attached, which
     * also enables the Attach menu item.
     */
    private File mAttachment;

    /**
     * Non-null only while a send is in flight; onDestroy checks it to decide whether the
     * attachment file may be deleted yet.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Runs on every edit of the name and message fields, so the Send item's enabled state follows
     * canSend; the email field isn't watched because canSend ignores it.
     */
    private InputWatcher mWatcher = new InputWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            supportInvalidateOptionsMenu();
        }
    };

    private Subscriber mSendMailWaiter = new Subscriber() {
        public void onEventMainThread(SendMailEvent event) {
            // Removing the sticky event makes the result handled once; otherwise the sticky
            // registration in onCreate would replay it to a recreated activity.
            eventManager.removeStickyEvent(event);

            // The result may reach a recreated activity that never showed the dialog, hence the
            // null check.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            if (event.isError()) {
                Log.e("sportsru", "Failed to send feedback on Feedback Screen: " + event.getThrowable().getMessage());
                Toast.makeText(FeedbackActivity.this, R.string.error_send_mail, Toast.LENGTH_LONG).show();
            } else {
                onMailSend();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mNameView = Views.find(this, R.id.name);
        mEmailView = Views.find(this, R.id.email);
        mMessageView = Views.find(this, R.id.message);
        mAttachmentContainer = Views.find(this, R.id.attachment);
        mAttachmentImage = Views.find(this, R.id.attachment_image);
        mAttachmentNameView = Views.find(this, R.id.attachment_name);
        mAttachmentSizeView = Views.find(this, R.id.attachment_size);

        View deleteAttachmentView = Views.find(this, R.id.attachment_delete);
        deleteAttachmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAttachment();
                // Rebuilds the menu so Attach becomes enabled again once mAttachment is null.
                invalidateOptionsMenu();
            }
        });

        // Восстанавливаем вложение
        if (savedInstanceState != null) {
            Uri uri = savedInstanceState.getParcelable("state_attachment_uri");
            if (uri != null) {
                mAttachmentUri = uri;
                // Restoring re-runs the whole attach path: the content is copied from the saved
                // URI into the cache again and the preview is rebound.
                attachFile(mAttachmentUri);
            }
        }

        mNameView.addTextChangedListener(mWatcher);
        mMessageView.addTextChangedListener(mWatcher);

        // Sticky registration lets a result posted while the screen was being recreated still
        // reach this instance.
        eventManager.registerSticky(mSendMailWaiter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalytics.trackScreenStart("support");
    }

    private void onMailSend() {
        clearInputFields();
        Toast.makeText(this, R.string.send_mail_success, Toast.LENGTH_LONG).show();
    }

    private void clearInputFields() {
        deleteAttachment();
        invalidateOptionsMenu();
        mNameView.setText(null);
        mEmailView.setText(null);
        mMessageView.setText(null);
    }

    /**
     * Can be called with nothing attached; it deletes the cache copy, drops both references, so
     * the URI is not saved on rotation, and hides the preview.
     */
    private void deleteAttachment() {
        if (mAttachment != null && mAttachment.exists()) {
            mAttachment.delete();
        }
        mAttachment = null;

        mAttachmentUri = null;

        // Cancels any pending Glide load first, so a late load cannot repaint the preview after it
        // is cleared.
        Glide.clear(mAttachmentImage);
        mAttachmentNameView.setText(null);
        mAttachmentSizeView.setText(null);
        mAttachmentImage.setImageBitmap(null);

        mAttachmentContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2016 is the request code that openGallery passes to startActivityForResult; other
        // results and cancellations go straight to super.
        if (requestCode == 2016 && resultCode == RESULT_OK) {
            mAttachmentUri = data.getData();
            attachFile(mAttachmentUri);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void attachFile(Uri uri) {
        // A file-scheme image is copied too, so that removing the attachment leaves the user's own
        // file alone.
        String fileName = uri.getScheme().equals("file") ? uri.getLastPathSegment() : IOUtils.readName(this, uri);
        mAttachment = new File(getCacheDir(), fileName);
        boolean copied = IOUtils.copyFile(this, uri, mAttachment);

        // Both failure branches call deleteAttachment, which removes any partial copy and clears
        // the URI so it is not restored later.
        if (!copied) {
            Toast.makeText(this, R.string.error_attachment, Toast.LENGTH_LONG).show();
            deleteAttachment();
        } else if (!IOUtils.isImage(mAttachment)) {
            Toast.makeText(this, R.string.error_not_an_image, Toast.LENGTH_LONG).show();
            deleteAttachment();
        } else {
            bindAttachment();
        }
    }

    private void bindAttachment() {
        if (mAttachment != null && mAttachment.exists()) {
            // Both Glide caches are off, so the preview is always decoded from the current file
            // and leaves no cached copy of the image.
            Glide.with(this).load(mAttachment).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mAttachmentImage);
            mAttachmentNameView.setText(mAttachment.getName());
            mAttachmentSizeView.setText(IOUtils.formatFileSize(this, mAttachment.length()));
            mAttachmentContainer.setVisibility(View.VISIBLE);
            // mAttachment is now set, so the menu rebuild disables Attach.
            invalidateOptionsMenu();
        }
    }

    private void sendMessage() {
        String title = getString(R.string.please_wait);
        String message = getString(R.string.sending_feedback);

        String name = mNameView.getText().toString().trim();
        String email = mEmailView.getText().toString().trim();
        String msg = mMessageView.getText().toString().trim();
        // Indeterminate and not cancelable, so only the SendMailEvent handler dismisses it.
        mProgressDialog = ProgressDialog.show(this, title, message, true, false);

        // The task gets the cache file itself, or null if nothing is attached, which is why
        // onDestroy keeps the file while the dialog is up.
        executor.execute(mSendTasks.get().withParams(name, email, msg, mAttachment));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        menu.findItem(R.id.action_send).setEnabled(canSend());
        // Only one attachment at a time: Attach stays disabled until the current one is removed.
        menu.findItem(R.id.action_attach).setEnabled(mAttachment == null);
        return true;
    }

    private boolean canSend() {
        // Email is optional; only name and message must pass ViewUtils.notEmpty.
        return ViewUtils.notEmpty(mNameView) && ViewUtils.notEmpty(mMessageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {

            // Кнопка вверх
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                handled = false;
                break;

            case R.id.action_send:
                // The keyboard is hidden before the modal progress dialog appears.
                ViewUtils.hideSoftKeyboard(this, mMessageView);
                sendMessage();
                break;

            case R.id.action_attach:
                openGallery();
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    private void openGallery() {
        ViewUtils.hideSoftKeyboard(this, mMessageView);

        // Данный код проверяет существование Activity, предоставлящей изображение
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // If no activity can handle a GET_CONTENT request for images, a toast is shown instead of
        // an empty chooser.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            startActivityForResult(Intent.createChooser(intent, null), 2016);
        } else {
            Toast.makeText(this, R.string.error_no_activity, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mAttachmentUri != null) {
            // Only the URI is saved, not the cache file, because onCreate rebuilds the file from
            // it.
            outState.putParcelable("state_attachment_uri", mAttachmentUri);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // удаляем вложение; one that a running send still reads stays, and the sticky result
        // lets the recreated screen delete it
        if (mProgressDialog == null) deleteAttachment();
        // Unregistering after the deletion check; a result posted later stays sticky until the
        // next instance registers.
        eventManager.unregister(mSendMailWaiter);

        super.onDestroy();
    }
}
