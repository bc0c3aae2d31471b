package ru.pelrorex.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.SportsApplication;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.standin.StandInServer;
import ru.pelrorex.user.AppPreferences;

/**
 * The app as it joins itself (the Application from the manifest and its component), with its staging setting
 * pointed at a stand-in server on this machine that serves the sample data.
 */
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase extends RobolectricBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.SAMPLE_DATA);
        // The URLs below are read from the running server, so they can only be set once it has
        // started.
        server.start(0, 0);
        System.setProperty("staging.url", server.url("/").toString());
        System.setProperty("chat.url", server.chatUrl());
        // The same root as staging.url without its trailing slash.
        System.setProperty("rutube.host", server.url("/").toString().replaceAll("/$", ""));
        System.setProperty("mail.smtp.host", server.host());
        System.setProperty("mail.smtp.port", String.valueOf(server.smtpPort()));
        // Switched on after the properties are set, so every address already points at this
        // server.
        new AppPreferences(app()).enableTestServer(true);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // the next test's app gets a bus of its own: what this test left running posts to this one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    protected static SportsApplication app() {
        return (SportsApplication) RuntimeEnvironment.getApplication();
    }

    protected static AppComponent component() {
        return app().component();
    }

    /**
     * Runs the main looper until the app's background tasks have posted their results, or the time is up.
     */
    protected static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Ten seconds at most. When time runs out it returns without failing, so callers assert
        // the condition again afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives the app's background threads time to post before the next check.
            Thread.sleep(20);
        }
        // One last pass runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
