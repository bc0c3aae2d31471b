/*
 * Static helpers over the platform: an API level check, opening a url in another app, and the
 * lines describing app and device. The private constructor stops instances.
 */
package ru.pelrorex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.util.text.StringUtils;

public class AndroidUtils {

    private AndroidUtils() {}

    public static boolean isLollipop() {
        // LOLLIPOP is API level 21, so true on 21 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Opens the url in an outside app, with a toast when nothing can show it.
     */
    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an intent that no activity handles would throw, so the check picks between
        // starting it and the toast.
        if (IntentUtils.isActivityValid(context, intent)) {
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, R.string.error_no_activity);
        }
    }

    /**
     * App and device lines for the support mails.
     */
    public static List<StringPair> buildAppInfo(Context context) {
        List<StringPair> info = new ArrayList<>();
        // When the package info is not found the version line is left out and the list has three
        // entries instead of four.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Formatted as versionName followed by versionCode in parentheses.
            info.add(StringUtils.keyVal("App version", pi.versionName + " (" + pi.versionCode + ")"));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.add(StringUtils.keyVal("Package", context.getPackageName()));
        // Release name plus the API level, e.g. "(API 21)" on Lollipop.
        info.add(StringUtils.keyVal("Android version", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"));
        info.add(StringUtils.keyVal("Device", Build.MANUFACTURER + " " + Build.MODEL));
        return info;
    }
}
