/*
 * Reports whether the active network is connected; false when none is active, as
 * getActiveNetworkInfo then gives null.
 */
package ru.pelrorex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean notConnected(Context context) {
        return !isConnected(context);
    }
}
