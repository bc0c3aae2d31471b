package ru.pelrorex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;

public class PlayMarketUtilsTest extends RobolectricBase {
    /**
     * Registers a resolver entry for an ACTION_VIEW intent on the given URI. The URI is used as
     * the activity name so that each entry is distinct, while the package name is the same for
     * all.
     */
    private static void handle(Context context, String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = uri;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void theStoreAppElseTheStoreWebPageElseNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // With no handler registered for either URI, there is nothing to open, so the result is
        // null.
        assertNull(PlayMarketUtils.getIntent(context, "example.hockey"));

        handle(context, "https://play.google.com/store/apps/details?id=example.hockey");
        assertEquals("https://play.google.com/store/apps/details?id=example.hockey",
                PlayMarketUtils.getIntent(context, "example.hockey").getDataString());

        handle(context, "market://details?id=example.hockey");
        assertEquals("market://details?id=example.hockey", PlayMarketUtils.getIntent(context, "example.hockey").getDataString());
    }
}
