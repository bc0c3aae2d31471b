package ru.pelrorex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device without Play services: the SDKs' binds to Google's services are refused (Robolectric would connect them
 * with a null binder), and the manifest's network permissions are granted. The SDKs' threads outlive a test, so
 * every test starts this way.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase {
    @Before
    public void noGooglePlayServices() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf(app).declareActionUnbindable("com.google.android.gms.analytics.service.START");
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
    }
}
