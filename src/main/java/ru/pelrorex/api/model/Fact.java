package ru.pelrorex.api.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A sports fact shown on empty screens, as the fact API gives it and the facts table keeps it.
 */
public class Fact extends BaseModel {

    /**
     * Package-private so Fact_Table can read and write them directly.
     */
    long id;
    String text;

    public String getText() {
        return text;
    }
}
