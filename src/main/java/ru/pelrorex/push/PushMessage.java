package ru.pelrorex.push;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The text shown in the notification of one event; later messages for the event are merged into
 * it until the notification is dismissed.
 */
public class PushMessage extends BaseModel {

    /**
     * Primary key of pushes; PushMessageHelper deletes by it as the notification id.
     */
    long id;
    String text;

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
