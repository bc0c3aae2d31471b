/*
 * Describes the maker's other apps as a list of main apps and a list of titled groups of further
 * apps. App and AppGroup can both travel through a Parcel, but OurApps itself cannot. An AppGroup
 * writes its apps as a typed list, so each App is flattened by its own writeToParcel and rebuilt
 * by App.CREATOR. Neither nested class has a public constructor, so outside code gets instances
 * only from CREATOR or by reflection.
 */
package ru.pelrorex.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The maker's other apps: the main ones and groups of the rest.
 */
public class OurApps {

    private List<App> main;
    private List<AppGroup> groups;

    public List<App> getMain() {
        return main;
    }

    public List<AppGroup> getGroups() {
        return groups;
    }

    public static class App implements Parcelable {
        private String name;
        private String icon;
        private String link;
        private String bundleId;

        /**
         * Reads the four strings in the order writeToParcel writes them: name, icon, link,
         * bundleId. Changing the order on one side without the other swaps values between fields
         * without any error.
         */
        protected App(Parcel in) {
            name = in.readString();
            icon = in.readString();
            link = in.readString();
            bundleId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must keep the same sequence as the Parcel constructor above.
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(link);
            dest.writeString(bundleId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<App> CREATOR = new Creator<App>() {
            @Override
            public App createFromParcel(Parcel in) {
                return new App(in);
            }

            @Override
            public App[] newArray(int size) {
                return new App[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * The app's page in the store.
         */
        public String getLink() {
            return link;
        }

        /**
         * The package name, used to open the installed app.
         */
        public String getBundleId() {
            return bundleId;
        }
    }

    public static class AppGroup implements Parcelable {
        private String title;
        private List<App> apps;

        /**
         * Reads the title first and the apps second, matching writeToParcel.
         */
        protected AppGroup(Parcel in) {
            title = in.readString();
            // Rebuilds the list with App.CREATOR. writeTypedList writes a count and then each App;
            // a null list is written as a count of -1 and reads back here as null.
            apps = in.createTypedArrayList(App.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(apps);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AppGroup> CREATOR = new Creator<AppGroup>() {
            @Override
            public AppGroup createFromParcel(Parcel in) {
                return new AppGroup(in);
            }

            @Override
            public AppGroup[] newArray(int size) {
                return new AppGroup[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public List<App> getApps() {
            return apps;
        }
    }
}
