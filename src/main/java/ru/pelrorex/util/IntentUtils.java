/*
 * Starts activities only after checking through PackageManager that some activity can handle the
 * intent. When none can, the error_no_activity toast is shown instead, which avoids
 * ActivityNotFoundException. The class variant builds an explicit intent and reuses the same
 * check. Opening a URL goes through a chooser. Play and other-app launches rely on a null intent
 * as the signal that nothing can be opened.
 */
package ru.pelrorex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.tribuna.ua.R;

import java.util.List;

public class IntentUtils {

    private IntentUtils() {}

    /**
     * Returns true only when at least one activity matches with flags 0. A null manager or result
     * list gives false.
     */
    public static boolean isActivityValid(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfos != null) {
                return resolveInfos.size() > 0;
            }
        }
        return false;
    }

    public static void goTo(Activity activity, Intent intent) {
        if (!isActivityValid(activity, intent)) {
            ToastUtils.show(activity, R.string.error_no_activity);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void goTo(Activity activity, Class<? extends Activity> cls) {
        final Intent intent = new Intent(activity, cls);
        goTo(activity, intent);
    }

    public static void openUrl(Activity activity, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (!isActivityValid(activity, intent)) {
            ToastUtils.show(activity, R.string.error_no_activity);
        } else {
            // The chooser has a null title, so the system prompts for an app each time rather than
            // using a default.
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    public static void openGooglePlay(Context context, String packageName) {
        final Intent intent = PlayMarketUtils.getIntent(context, packageName);
        // A null intent from PlayMarketUtils.getIntent shows the toast. A non-null one is started
        // without the resolve check.
        if (intent == null) {
            ToastUtils.show(context, R.string.error_no_activity);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openAnotherApp(Activity activity, String packageName) {
        final PackageManager packageManager = activity.getPackageManager();
        if (packageManager != null) {
            final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                activity.startActivity(intent);
                return;
            }
        }
        // Unlike the other helpers, this failure is only logged and shows no toast.
        Log.e("sportsru", "Error opening activity with package name " + packageName);
    }

    /**
     * Scans all launcher activities and returns true only if one belongs to exactly this package;
     * otherwise it returns false.
     */
    public static boolean isIntentSafe(Context ctx, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pm = ctx.getPackageManager();

        if (pm != null) {
            final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

            if (list != null) {
                for (ResolveInfo info : list) {
                    if (info.activityInfo.packageName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
