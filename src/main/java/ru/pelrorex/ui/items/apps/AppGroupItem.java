/*
 * Wraps an app group and its list of app items as one list row that can pass through an Android
 * Parcel. The parcel constructor reads fields back in the order writeToParcel writes them: the
 * group first, then the list. CREATOR hands each parcel to that constructor.
 */
package ru.pelrorex.ui.items.apps;

import android.os.Parcel;
import android.os.Parcelable;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.model.OurApps;
import ru.pelrorex.ui.items.Item;

public class AppGroupItem extends Item implements Parcelable {

    private OurApps.AppGroup appGroup;
    private List<AppItem> appItems;

    public AppGroupItem(OurApps.AppGroup appGroup, List<AppItem> appItems) {
        this.appGroup = appGroup;
        this.appItems = appItems;
    }

    @Override
    public int getViewType() {
        return R.layout.item_app_group;
    }

    public OurApps.AppGroup getAppGroup() {
        return appGroup;
    }

    public List<AppItem> getAppItems() {
        return appItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.appGroup, flags);
        // The list is written after the group, so the Parcel constructor must read the group first
        // and the list second, or the data is read at the wrong positions.
        dest.writeList(this.appItems);
    }

    public AppGroupItem(Parcel in) {
        this.appGroup = in.readParcelable(OurApps.AppGroup.class.getClassLoader());
        // readList fills an existing list instead of returning one, so an empty ArrayList must
        // exist before the call.
        this.appItems = new ArrayList<>();
        in.readList(this.appItems, AppItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppGroupItem> CREATOR = new Parcelable.Creator<AppGroupItem>() {
        @Override
        public AppGroupItem createFromParcel(Parcel source) {
            return new AppGroupItem(source);
        }

        @Override
        public AppGroupItem[] newArray(int size) {
            return new AppGroupItem[size];
        }
    };
}
