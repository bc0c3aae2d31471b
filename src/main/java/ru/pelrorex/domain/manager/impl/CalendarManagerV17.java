/*
 * Finds and tags a match's calendar event by a UID made of the match id, "@" and the domain given
 * at construction. findEventId and putMatchKey both build the UID through getUid, so an event
 * written with putMatchKey is found again by findEventId.
 */
package ru.pelrorex.domain.manager.impl;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Build;
import android.provider.CalendarContract.Events;

import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.model.BaseMatch;

/**
 * From Android 4.2 a match's event carries the UID "match id@domain", e.g. "42@ua.tribuna.com".
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CalendarManagerV17 extends CalendarManager {

    private final String domain;

    public CalendarManagerV17(ContentResolver resolver, Resources res, String domain) {
        super(resolver, res);
        this.domain = domain;
    }

    @Override
    protected long findEventId(BaseMatch<?> match) {
        // Only rows whose DELETED flag is 0 count, so an event deleted on the device but not yet
        // removed by sync is not returned.
        return queryId(Events.CONTENT_URI, Events.UID_2445 + "=? AND " + Events.DELETED + "=0",
                new String[]{getUid(match)});
    }

    @Override
    protected void putMatchKey(ContentValues values, BaseMatch<?> match) {
        values.put(Events.UID_2445, getUid(match));
    }

    private String getUid(BaseMatch<?> match) {
        return match.getId() + "@" + domain;
    }
}
