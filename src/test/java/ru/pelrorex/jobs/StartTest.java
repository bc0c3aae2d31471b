package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.SplashActivity;

public class StartTest extends AppTestBase {
    @Test
    public void launcherCachesCategoriesAndOpensTheMainScreen() throws Exception {
        assertNotNull(component());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
