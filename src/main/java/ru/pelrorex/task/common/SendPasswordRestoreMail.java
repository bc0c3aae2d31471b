/*
 * Builds an HTML email to a fixed support address asking to restore the user's password, and sends
 * it with JavaMail's Transport. withParams sets the user's address before run; it is used as the
 * sender, as a bold key line and inside the localized text. The body also lists app info, the
 * Android id and the push token. buildEvent returns null rather than an event.
 */
package ru.pelrorex.task.common;

import android.content.Context;

import com.tribuna.ua.R;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.util.AndroidUtils;
import ru.pelrorex.util.MailUtils;
import ru.pelrorex.util.StringPair;
import ru.pelrorex.util.text.StringUtils;

/**
 * Prepares and sends "restore password" email to support.
 */
public class SendPasswordRestoreMail extends TaskBase<Void> {

    private PushPreferences pushPrefs;
    private String userMail;

    private final Context ctx;
    private final String androidId;

    @Inject
    public SendPasswordRestoreMail(Context ctx, String androidId, PushPreferences pushPrefs) {
        this.ctx = ctx;
        this.androidId = androidId;
        this.pushPrefs = pushPrefs;
    }

    public SendPasswordRestoreMail withParams(String userMail) {
        this.userMail = userMail;
        return this;
    }

    @Override
    protected BaseEvent<Void> buildEvent() {
        return null;
    }

    @Override
    public Void run(TaskContext context) throws Exception {
        Message message = buildMessage(userMail);
        Transport.send(message);
        return null;
    }

    private Message buildMessage(String userMail) throws Exception {
        Session session = MailUtils.buildSessionObject();
        MimeMessage message = new MimeMessage(session);

        // The user's address is both sender address and display name, encoded as UTF-8.
        message.setFrom(new InternetAddress(userMail, userMail, "utf-8"));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress("support@helpdesk.example", "support@helpdesk.example"));
        String subject = ctx.getString(R.string.password_restore);

        message.setSubject(subject);
        // The body holds HTML tags, so it goes out as HTML, as in SendSupportMailTask.
        message.setText(buildBody(), "utf-8", "html");

        return message;
    }

    private String buildBody() {
        StringBuilder sb = new StringBuilder();
        StringUtils.appendWithBoldKeys(sb, StringUtils.keyVal("Email", userMail));
        // The localized template receives userMail as its first format argument.
        String text = String.format(ctx.getString(R.string.password_restore_mail_body), userMail);
        // Line breaks are written as <br> because the body is sent as HTML.
        sb.append("<br>").append(text).append("<br><br>");

        sb.append("<b>User device and app info</b><br>");

        List<StringPair> info = AndroidUtils.buildAppInfo(ctx);
        List<StringPair> deviceInfo = Arrays.asList(
                StringUtils.keyVal("Android id", androidId),
                StringUtils.keyVal("Push token", pushPrefs.getPushToken())
        );

        // App info comes first, then the Android id and push token, under the bold heading.
        StringUtils.append(sb, info);
        StringUtils.append(sb, deviceInfo);

        return sb.toString();
    }
}
