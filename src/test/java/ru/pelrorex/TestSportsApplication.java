package ru.pelrorex;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric starts this in place of SportsApplication (its naming rule): the same app on a device without Play
 * services, whose binds to Google's services are refused already while the app starts.
 */
public class TestSportsApplication extends SportsApplication {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf(this).declareActionUnbindable("com.google.android.gms.analytics.service.START");
        shadowOf(this).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        super.onCreate();
    }
}
