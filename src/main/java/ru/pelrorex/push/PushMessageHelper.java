package ru.pelrorex.push;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Forgets the merged text of an event once its notification is gone.
 */
public class PushMessageHelper {

    /**
     * The notification id is the event id as int (see PushService).
     */
    public static void delete(int notificationId) {
        // Widened to long to compare with the id column; when no row matches, nothing is deleted.
        SQLite.delete(PushMessage.class)
                .where(PushMessage_Table.id.eq((long) notificationId))
                .execute();
    }
}
