package ru.pelrorex.domain.manager.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.provider.CalendarContract.Events;

import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.model.BaseMatch;

/**
 * Before Android 4.2 events carry no UID, so a match's event is the one with its title and
 * kick-off.
 */
public class CalendarManagerV14 extends CalendarManager {

    public CalendarManagerV14(ContentResolver resolver, Resources res) {
        super(resolver, res);
    }

    @Override
    protected long findEventId(BaseMatch<?> match) {
        // Only rows not marked deleted count. Title and start must equal the stored ones exactly,
        // so a match renamed or moved since its event was added is no longer found.
        return queryId(Events.CONTENT_URI, Events.TITLE + "=? AND " + Events.DTSTART + "=? AND " + Events.DELETED + "=0",
                new String[]{getTitle(match), String.valueOf(match.getTime())});
    }

    @Override
    protected void putMatchKey(ContentValues values, BaseMatch<?> match) {
        // The title and start time are the key.
    }
}
