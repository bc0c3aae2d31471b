package ru.pelrorex.user;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Whether feed images are loaded: as the "show images" setting says, and with "only over Wi-Fi"
 * only while on Wi-Fi.
 */
public class ShowImgsHolder {

    private final Context ctx;
    private final AppPreferences prefs;

    @Inject
    public ShowImgsHolder(Context ctx, AppPreferences prefs) {
        this.ctx = ctx;
        this.prefs = prefs;
    }

    public boolean get() {
        if (!prefs.getShowImages()) {
            return false;
        }
        if (!prefs.getShowImagesOnlyWiFi()) {
            return true;
        }
        // Checked on every call, so a network switch takes effect at the next get.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, one still connecting, or mobile data all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
