/*
 * Builds the two kinds of push notifications. buildCustomNotification shows HTML content under a
 * breaking-news title and opens an app-link screen. buildMatchNotification shows a match
 * description, opens the match screen, offers share and push-settings actions, and reports
 * dismissal to PushDeleteReceiver. Each tap target is wrapped by TaskStackBuilder so the opened
 * screen gets its parent back stack, and request codes are taken from the id so that different ids
 * keep separate PendingIntents.
 */
package ru.pelrorex.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;

import com.tribuna.ua.R;

import ru.pelrorex.applink.AppLinkHost;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.preferences.MainPreferencesActivity;
import ru.pelrorex.ui.activities.preferences.PushPreferencesActivity;
import ru.pelrorex.util.text.StringUtils;

public class NotificationBuilder {
    private final Context context;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * Deprecation is suppressed for the one-argument Html.fromHtml and for
     * NotificationCompat.Builder(Context), both used below.
     */
    @SuppressWarnings("deprecation")
    public Notification buildCustomNotification(long id, AppLinkHost host, String content) {
        Intent intent = AppLinkActivity.pushIntent(context, host, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent preferencesIntent = MainPreferencesActivity.pushIntent(context);
        preferencesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The long id is cast to int, which keeps its low 32 bits, and used as the request code.
        // FLAG_ONE_SHOT lets this content PendingIntent fire only once.
        PendingIntent pIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent((int) id, PendingIntent.FLAG_ONE_SHOT);

        // Uses the same request code as the content intent, but it targets a different screen, so
        // the two are distinct PendingIntents. FLAG_CANCEL_CURRENT replaces an earlier one for the
        // same id.
        PendingIntent pPreferencesIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(preferencesIntent)
                .getPendingIntent((int) id, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Action preferencesAction = new NotificationCompat.Action(
                R.drawable.ic_push_settings,
                context.getString(R.string.sidebar_preferences),
                pPreferencesIntent
        );

        // Content is parsed as HTML so that its tags become styled spans; null or empty content
        // gives an empty text.
        CharSequence text;
        if (StringUtils.notEmpty(content)) {
            text = Html.fromHtml(content);
        } else {
            text = "";
        }

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().bigText(text);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // Uses only default vibration and lights, with no default sound, and auto-cancels when
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.breaking_news))
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setTicker(text)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setStyle(bigStyle)
                .addAction(preferencesAction)
                .setContentIntent(pIntent);

        return builder.build();
    }

    @SuppressWarnings("deprecation")
    public Notification buildMatchNotification(long matchId, String description) {
        // This value serves as the content request code and is also passed to PushDeleteReceiver
        // as the notification id.
        int notificationId = (int) matchId;

        Intent intent = MatchActivity.makeIntentFromNotification(context, matchId);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that has the same
        // request code and intent.
        PendingIntent contentIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        //Создаем интент на получение события закрытие нотификации, обрабатывается BroadcastReceiver'ом
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, notificationId,
                PushDeleteReceiver.makeIntent(notificationId), PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

        Intent preferencesIntent = PushPreferencesActivity.pushIntent(context);
        preferencesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code equals the content intent's, but the target screen differs, so the two
        // do not collide.
        PendingIntent pPreferencesIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(preferencesIntent)
                .getPendingIntent((int) matchId, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Action preferencesAction = new NotificationCompat.Action(
                R.drawable.ic_push_settings,
                context.getString(R.string.sidebar_preferences),
                pPreferencesIntent
        );

        //Открываем матч с шарингом
        Intent shareIntent = MatchActivity.makeIntentFromNotification(context, matchId, true);
        // If this intent differs from the content intent only in extras, which PendingIntent
        // matching ignores, a shared code would reuse one PendingIntent. The negated id keeps them
        // apart, except for id 0, where -0 is 0.
        PendingIntent pShareIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(shareIntent)
                .getPendingIntent(-notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Action shareAction = new NotificationCompat.Action(
                R.drawable.ic_menu_share,
                context.getString(R.string.action_share),
                pShareIntent);

        CharSequence text;
        if (StringUtils.notEmpty(description)) {
            text = description;
        } else {
            text = "";
        }
        // The ticker shows this fixed title rather than the description.
        String title = context.getString(R.string.match);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().bigText(text);
        // DEFAULT_ALL adds sound on top of vibration and lights, and the delete intent fires when
        // the user dismisses the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setTicker(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setDeleteIntent(deletePendingIntent)
                .addAction(shareAction)
                .addAction(preferencesAction)
                .setStyle(bigStyle);

        //Многострочное сообщение разбиваем на строки
        if (description != null && description.contains("\n")) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            // split drops trailing empty strings, so "Goal\nCard\n" gives two lines and a count of
            // 2. The inbox style then replaces the big-text style set above.
            String[] strings = description.split("\n");
            for (String string : strings) {
                inboxStyle.addLine(string);
            }
            builder.setStyle(inboxStyle);
            builder.setNumber(strings.length);
        }

        return builder.build();
    }
}
