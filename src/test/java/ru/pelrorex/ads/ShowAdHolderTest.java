/*
 * Checks that ShowAdHolder reports ads as shown until the stored AppPreferences record either a
 * subscription or VIP status. It also checks that a holder built over fresh preferences reads the
 * same stored flag.
 */
package ru.pelrorex.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.user.AppPreferences;

public class ShowAdHolderTest extends RobolectricBase {
    @Test
    public void adsShowUnlessTheNoAdsPurchaseOrVipSaysOtherwiseAlsoAfterARestart() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        ShowAdHolder ads = new ShowAdHolder(prefs);
        assertTrue(ads.get());

        prefs.setHasSubscription(true);
        assertFalse(ads.get());
        // A second holder over new AppPreferences stands for the app after a restart, so the false
        // here has to come from the stored preference and not from the first holder's state.
        assertFalse(new ShowAdHolder(new AppPreferences(RuntimeEnvironment.getApplication())).get());

        prefs.setHasSubscription(false);
        assertTrue(ads.get());
        // The subscription is off again at this point, so VIP alone has to turn the ads off.
        prefs.setVip(true);
        assertFalse(ads.get());
        assertFalse(new ShowAdHolder(new AppPreferences(RuntimeEnvironment.getApplication())).get());
    }
}
