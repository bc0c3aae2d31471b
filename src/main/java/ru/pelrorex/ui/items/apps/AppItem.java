/*
 * Wraps one app entry as a list row with a fixed layout, and can be written to a Parcel by writing
 * only that entry.
 */
package ru.pelrorex.ui.items.apps;

import android.os.Parcel;
import android.os.Parcelable;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.OurApps;
import ru.pelrorex.ui.items.Item;

/**
 * List entry for one app; parcelled inside its group.
 */
public class AppItem extends Item implements Parcelable {

    private final OurApps.App app;

    public AppItem(OurApps.App app) {
        this.app = app;
    }

    protected AppItem(Parcel in) {
        // The entry's class loader lets the Parcel create the app object; the id is not parcelled,
        // so a restored item keeps the default id 0.
        app = in.readParcelable(OurApps.App.class.getClassLoader());
    }

    @Override
    public int getViewType() {
        return R.layout.item_app;
    }

    public OurApps.App getApp() {
        return app;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the readParcelable call in the Parcel constructor.
        dest.writeParcelable(app, flags);
    }

    public static final Creator<AppItem> CREATOR = new Creator<AppItem>() {
        @Override
        public AppItem createFromParcel(Parcel in) {
            return new AppItem(in);
        }

        @Override
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };
}
