/*
 * Tests of the two flows that mail support through the test's SMTP server: password restore from
 * ProfileActivity's dialog, and feedback from FeedbackActivity with an optional image. Each test
 * fills in the fields and triggers sending. It then polls server.mails() until a message arrives
 * and inspects the MIME message's subject, sender, recipient, body and parts. The helper feedback
 * fills the form. The helper attach registers a gallery for the pick intent and answers the
 * screen's chooser with the file's Uri as the result.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import ru.pelrorex.TestSportsApplication;
import ru.pelrorex.ui.activities.FeedbackActivity;
import ru.pelrorex.ui.activities.ProfileActivity;

/** Mails to support through the stand-in's SMTP server: password restore and feedback. */
public class MailTest extends AppTestBase {

    @Test
    public void passwordRestoreMailsSupport() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("fan@example");
        // The dialog is shown through the main looper, so the looper is idled before
        // getLatestAlertDialog can return it.
        activity.findViewById(R.id.forgot_psw_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText email = dialog.findViewById(R.id.email);
        // The dialog starts with the address typed on the profile screen.
        assertEquals("fan@example", email.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The address "fan@example" is rejected with a toast, and the dialog stays open so it can
        // be corrected.
        assertEquals(app().getString(R.string.email_is_not_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        email.setText("fan@example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending does not finish within the click, so the test polls until the server has
        // received a mail.
        waitUntil(() -> !server.mails().isEmpty());

        MimeMessage mail = server.mails().get(0).getMimeMessage();
        assertEquals(app().getString(R.string.password_restore), mail.getSubject());
        // The user's address is the sender and the support address the recipient.
        assertEquals("fan@example.org", ((InternetAddress) mail.getFrom()[0]).getAddress());
        assertEquals("support@helpdesk.example", ((InternetAddress) mail.getRecipients(Message.RecipientType.TO)[0]).getAddress());
        String body = String.valueOf(mail.getContent());
        assertTrue(body.contains(app().getString(R.string.password_restore_mail_body, "fan@example.org")));
        // Besides the restore text, the body carries the device's Android id.
        assertTrue(body.contains(TestSportsApplication.ANDROID_ID));
    }

    @Test
    public void feedbackWithAnImageMailsSupport() throws Exception {
        FeedbackActivity activity = feedback("The table misses a match");

        // a gallery picks the user's own image for the attachment
        File image = new File(activity.getFilesDir(), "screen.png");
        // A small 4x3 PNG in the app's files directory is the picked image.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", image);
        attach(activity, image);

        shadowOf(activity).clickMenuItem(R.id.action_send);
        // The mail and the success toast arrive separately, so the test waits for both.
        waitUntil(() -> !server.mails().isEmpty() && ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app().getString(R.string.send_mail_success), ShadowToast.getTextOfLatestToast());
        // A successful send clears the message field.
        assertEquals("", ((EditText) activity.findViewById(R.id.message)).getText().toString());
        MimeMessage mail = server.mails().get(0).getMimeMessage();
        assertEquals(app().getString(R.string.feedback_mail_subject), mail.getSubject());
        // The name field becomes the sender's personal name.
        assertEquals("Fan", ((InternetAddress) mail.getFrom()[0]).getPersonal());
        Multipart parts = (Multipart) mail.getContent();
        assertTrue(String.valueOf(parts.getBodyPart(0).getContent()).contains("The table misses a match"));
        // Part 0 is the text with the message. Part 1 is the attachment, named after the file.
        assertEquals("screen.png", parts.getBodyPart(1).getFileName());
        // the mail went with a copy: the user's image stays
        assertTrue(image.exists());
    }

    /** A picked file that cannot be read is left out, and the mail goes without it. */
    @Test
    public void aPickedFileThatCannotBeReadIsLeftOut() throws Exception {
        FeedbackActivity activity = feedback("No picture");
        // gone.png is never written, so reading it fails and the error toast shows as soon as it
        // is picked.
        attach(activity, new File(activity.getFilesDir(), "gone.png"));
        assertEquals(app().getString(R.string.error_attachment), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_send);
        waitUntil(() -> !server.mails().isEmpty());
        // With the file left out, the mail has one part, the text.
        assertEquals(1, ((Multipart) server.mails().get(0).getMimeMessage().getContent()).getCount());
    }

    /** The feedback screen with the fan's name, address and message written. */
    private static FeedbackActivity feedback(String message) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText("Fan");
        ((EditText) activity.findViewById(R.id.email)).setText("fan@example.org");
        ((EditText) activity.findViewById(R.id.message)).setText(message);
        return activity;
    }

    /** Picks the file in a gallery for the attachment. */
    private static void attach(FeedbackActivity activity, File file) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        shadowOf(activity).clickMenuItem(R.id.action_attach);
        // The attach action starts a chooser for a result; the shadow records it so receiveResult
        // can answer that same intent.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with a file Uri is the answer the screen reads as the picked image.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
