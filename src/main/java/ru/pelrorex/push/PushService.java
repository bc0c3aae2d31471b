/*
 * Turns incoming GCM messages into system notifications. A message is shown only when it has a
 * recognised type and a numeric event_id, and the notification is keyed by that id; anything else
 * is dropped silently. For MATCH messages, the text is merged with earlier text for the same id
 * held in the PushMessage table, so one notification accumulates every update for a match. Each
 * shown message is also tracked as PUSH_RECEIVED, using the analytics object set up in onCreate.
 */
package ru.pelrorex.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import ru.pelrorex.SportsApplication;
import ru.pelrorex.analytics.Analytics;
import ru.pelrorex.analytics.Event;
import ru.pelrorex.applink.AppLinkHost;

public class PushService extends GcmListenerService {

    protected Analytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        SportsApplication app = (SportsApplication) getApplication();
        analytics = app.component().getAnalytics();
    }

    @Override
    public synchronized void onMessageReceived(String from, Bundle data) {
        AppLinkHost type = AppLinkHost.ofValue(data.getString("type"));
        Long id = toLong(data.getString("event_id"));

        // A null type or id skips the whole message, with no notification and no analytics event.
        if (type != null && id != null) {
            String text = data.getString("message");

            NotificationBuilder builder = new NotificationBuilder(this);
            Notification notification;

            switch (type) {
                case MATCH: {
                    PushMessage message = SQLite.select()
                            .from(PushMessage.class)
                            .where(PushMessage_Table.id.eq(id.longValue()))
                            .querySingle();

                    // merge events for 1 match
                    String oldText = message != null ? message.getText() : null;
                    if (oldText != null) {
                        // The newest text goes on top: stored "Goal 1:0" plus incoming "Goal 2:0"
                        // gives "Goal 2:0\nGoal 1:0", and lines keep accumulating.
                        text = text + "\n" + oldText;
                    }

                    // The first message for a match creates its row, using the event id as the
                    // key.
                    if (message == null) {
                        message = new PushMessage();
                        message.setId(id);
                    }

                    message.setText(text);
                    message.save();

                    notification = builder.buildMatchNotification(id, text);
                    break;
                }
                default: {
                    notification = builder.buildCustomNotification(id, type, text);
                    break;
                }
            }

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The same id is used as the notification id, so a later message for that event
            // replaces the earlier notification.
            manager.notify(id.intValue(), notification);

            analytics.track(Event.PUSH_RECEIVED, String.format("%s/%d", type.value, id));
        }
    }

    /**
     * Returns null for null or non-numeric input, because Long.valueOf throws
     * NumberFormatException for both; "12a" gives null.
     */
    private static Long toLong(String str) {
        Long result = null;

        try {
            result = Long.valueOf(str);
        } catch (NumberFormatException ignored) {
        }

        return result;
    }

}
