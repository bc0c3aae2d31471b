package ru.pelrorex.util;

import java.util.Properties;

import javax.mail.Session;

/**
 * The SMTP server of the support mails is a setting: the system properties mail.smtp.host and
 * mail.smtp.port, read each time a session is built.
 */
public class MailUtils {

    public static final String DEFAULT_HOST = "smtp.helpdesk.example";
    public static final String DEFAULT_PORT = "25";

    public static Session buildSessionObject() {
        Properties props = new Properties();
        // Read on each call, so a changed property affects only sessions built afterwards.
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", DEFAULT_HOST));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", DEFAULT_PORT));
        // getInstance builds a new session each time rather than a shared default one.
        return Session.getInstance(props);
    }
}
