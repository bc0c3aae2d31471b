/*
 * Receives the broadcast sent when a match notification is dismissed and passes that
 * notification's id to PushMessageHelper.delete.
 */
package ru.pelrorex.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushDeleteReceiver extends BroadcastReceiver {

    /**
     * The action string must match the filter this receiver is registered with, and the id travels
     * in an int extra.
     */
    public static Intent makeIntent(int notificationId) {
        Intent intent = new Intent("com.tribuna.ua.NOTIFICATION_DELETE");
        intent.putExtra("extra_notification_id", notificationId);

        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks a missing extra, so a notification whose id is itself -1 is never cleared.
        final int notificationId = intent.getIntExtra("extra_notification_id", -1);

        if (notificationId != -1) {
            //Удаляем сведения о закрытом уведомлении
            PushMessageHelper.delete(notificationId);
        }
    }
}
