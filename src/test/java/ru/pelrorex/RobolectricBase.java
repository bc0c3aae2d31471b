package ru.pelrorex;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs on the app from the manifest (as TestSportsApplication: no Play services), with the manifest's network
 * permissions granted, as a device grants them at install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase {
    @Before
    public void grantNetworkPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
    }
}
