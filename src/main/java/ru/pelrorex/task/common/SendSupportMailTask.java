/*
 * Sends a feedback email from the user to a fixed support address, with an optional file attached.
 * withParams supplies name, email, message and attachment before run. run builds an HTML body from
 * the user's fields, message, app info, Android id and push token, wraps it in a multipart MIME
 * message and sends it with Transport. buildEvent supplies a sticky SendMailEvent.
 */
package ru.pelrorex.task.common;

import android.content.Context;

import com.tribuna.ua.R;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.inject.Inject;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.imp.SendMailEvent;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.util.AndroidUtils;
import ru.pelrorex.util.MailUtils;
import ru.pelrorex.util.StringPair;
import ru.pelrorex.util.text.StringUtils;

public class SendSupportMailTask  extends TaskBase<Void> {

    private PushPreferences pushPrefs;
    private String name;
    private String email;
    private String message;
    /**
     * null means no attachment, and the message then has only the HTML part.
     */
    private File attachment;

    private final Context ctx;
    private final String androidId;

    @Inject
    public SendSupportMailTask(Context ctx, String androidId, PushPreferences pushPreferences) {
        this.ctx = ctx;
        this.androidId = androidId;
        this.pushPrefs = pushPreferences;
    }

    public SendSupportMailTask withParams(String name, String email, String message, File attachment) {
        this.name = name;
        this.email = email;
        this.message = message;
        this.attachment = attachment;
        return this;
    }

    @Override
    protected BaseEvent<Void> buildEvent() {
        SendMailEvent e = new SendMailEvent();
        e.setSticky(true);
        return e;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        String body = buildBody();
        // Transport.send uses the session attached to the message, here the one from MailUtils.
        Message msg = buildMessage(MailUtils.buildSessionObject(), name, email, body, attachment);
        Transport.send(msg);
        return null;
    }

    private String buildBody() {
        StringBuilder sb = new StringBuilder();
        StringUtils.appendWithBoldKeys(sb,
                StringUtils.keyVal("Username", name),
                StringUtils.keyVal("Email", email)
        );
        // The user's message is inserted as is between HTML breaks, so any markup in it is
        // rendered.
        sb.append("<br>").append(message).append("<br><br>");

        sb.append("<b>User device and app info</b><br>");

        List<StringPair> info = AndroidUtils.buildAppInfo(ctx);
        List<StringPair> deviceInfo = Arrays.asList(
                StringUtils.keyVal("Android id", androidId),
                StringUtils.keyVal("Push token", pushPrefs.getPushToken())
        );

        StringUtils.append(sb, info);
        StringUtils.append(sb, deviceInfo);

        return sb.toString();
    }

    private Message buildMessage(Session session, String name, String email, String mailBody, File attachment) throws IOException, MessagingException {
        MimeMessage message = new MimeMessage(session);
        // The user's name is the display name and their email the sender address, encoded as
        // UTF-8.
        message.setFrom(new InternetAddress(email, name, "utf-8"));

        message.addRecipient(Message.RecipientType.TO, new InternetAddress("support@helpdesk.example", "support@helpdesk.example"));
        String subject = ctx.getString(R.string.feedback_mail_subject);
        message.setSubject(subject);
        // The first part is always the HTML body; the file, when given, becomes the second part.
        Multipart multipart = new MimeMultipart();
        MimeBodyPart messagePart = new MimeBodyPart();
        // The "html" subtype with the UTF-8 charset gives this part the content type text/html.
        messagePart.setText(mailBody, "utf-8", "html");
        multipart.addBodyPart(messagePart);
        if(attachment != null){
            BodyPart attachPart = buildAttachment(attachment);
            multipart.addBodyPart(attachPart);
        }
        message.setContent(multipart);
        return message;
    }

    private BodyPart buildAttachment(File file) throws MessagingException, MalformedURLException {
        BodyPart attachPart = new MimeBodyPart();
        // FileDataSource reads the file when the message is written, so it must still exist when
        // Transport.send runs.
        DataSource source = new FileDataSource(file);
        DataHandler dataHandler = new DataHandler(source);
        attachPart.setDataHandler(dataHandler);
        // Only the file's name, without its directory, is used as the attachment name.
        attachPart.setFileName(file.getName());
        return attachPart;
    }
}
