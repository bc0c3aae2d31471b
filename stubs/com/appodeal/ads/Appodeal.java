// Stand-in for the Appodeal ad service (not served): keeps the settings SportsApplication gives; it shows no ads.
package com.appodeal.ads;

public final class Appodeal {
    static boolean autoCacheNativeIcons = true;
    static boolean autoCacheNativeMedia = true;
    static boolean locationPermissionCheck = true;
    static boolean writeExternalStoragePermissionCheck = true;
    static boolean logging;

    private Appodeal() {
    }

    public static void setAutoCacheNativeIcons(boolean value) {
        autoCacheNativeIcons = value;
    }

    public static void setAutoCacheNativeMedia(boolean value) {
        autoCacheNativeMedia = value;
    }

    public static void disableLocationPermissionCheck() {
        locationPermissionCheck = false;
    }

    public static void disableWriteExternalStoragePermissionCheck() {
        writeExternalStoragePermissionCheck = false;
    }

    public static void setLogging(boolean value) {
        logging = value;
    }
}
