package ru.pelrorex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import ru.pelrorex.standin.StandInBilling;
import ru.pelrorex.standin.StandInServer;

/**
 * Robolectric starts this in place of SportsApplication (its naming rule): the same app on a device without Play
 * services, whose binds to Google's services are refused already while the app starts, whose store answers the billing
 * bind with the billing stand-in (unpaid; only a test records a purchase in {@link #billing}), and with an Android id
 * (Robolectric's device has none). Each test is a new process, so it gets a new default EventBus too (the old one
 * may still wait for a main-thread delivery that ended with the last test).
 */
public class TestSportsApplication extends SportsApplication {
    /**
     * Fixed, so tests can compare against the id the app reads.
     */
    public static final String ANDROID_ID = "5f1c2d3e4a5b6c7d";
    public final StandInBilling billing = new StandInBilling(StandInServer.SAMPLE_DATA);

    @Override
    public void onCreate() {
        // EventBus creates a new default instance when this static field is null, so the app
        // registers on a fresh bus.
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Binds to these actions are refused, as on a device without Play services.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf(this).declareActionUnbindable("com.google.android.gms.analytics.service.START");
        // Set up before super.onCreate, so a bind made while the app starts already resolves to
        // billing.
        Intent billingBind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(getPackageManager()).addResolveInfoForIntent(billingBind, new ResolveInfo());
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(billingBind,
                new ComponentName("com.android.vending", StandInBilling.class.getName()), billing);
        // Also before super.onCreate, so a read during start sees ANDROID_ID.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
