/*
 * Holds a season's id and name and carries them through a Parcel so a screen's saved state can
 * restore them. CREATOR rebuilds each instance with the Parcel constructor, which must read the
 * fields in the order writeToParcel writes them.
 */
package ru.pelrorex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A season to choose in a selector; parcelled in a screen's saved state.
 */
public class BaseSeason implements Parcelable {

    private int id;
    private String name;

    /**
     * Season's default constructor calls this one implicitly. It leaves id 0 and name null.
     */
    BaseSeason() {
    }

    protected BaseSeason(Parcel in) {
        // Reads an int and then a string, the same order writeToParcel uses below.
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseSeason> CREATOR = new Creator<BaseSeason>() {
        @Override
        public BaseSeason createFromParcel(Parcel in) {
            return new BaseSeason(in);
        }

        @Override
        public BaseSeason[] newArray(int size) {
            return new BaseSeason[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * E.g. "2015/2016".
     */
    public String getName() {
        return name;
    }
}
