package ru.pelrorex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlayMarketUtils {

    /**
     * The Play Store app's page of the package, else its web page; null when nothing opens either.
     */
    public static Intent getIntent(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (IntentUtils.isActivityValid(context, intent)) return intent;

        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        return IntentUtils.isActivityValid(context, intent) ? intent : null;
    }
}
