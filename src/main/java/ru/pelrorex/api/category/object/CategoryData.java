/*
 * An empty Parcelable and Serializable value: parcelling writes and reads nothing, so the parcel
 * position is unchanged.
 */
package ru.pelrorex.api.category.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The category of the deprecated ContentData; it carries nothing of its own.
 */
@Deprecated
public class CategoryData implements Parcelable, Serializable {

    public CategoryData() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    protected CategoryData(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero: the parcelled contents hold no file descriptors.
        return 0;
    }

    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel in) {
            return new CategoryData(in);
        }

        @Override
        public CategoryData[] newArray(int size) {
            // The slots are null until the caller fills them.
            return new CategoryData[size];
        }
    };
}
