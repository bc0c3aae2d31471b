/*
 * Covers the About screen, the list of the maker's apps, the installed mark on the app rows, and
 * the debug screen's server switch. The screens run against the local server from AppTestBase, and
 * tests wait with waitUntil for the lists to load. The texts and find helpers walk only the
 * visible view tree of an activity, so hidden rows never match. Installed apps and the store are
 * faked by registering ResolveInfo entries with Robolectric's package manager.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tribuna.ua.R;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.pelrorex.AppObjects;
import ru.pelrorex.api.internal.PersistentCookieStore;
import ru.pelrorex.api.model.OurApps;
import ru.pelrorex.ui.activities.AboutAppActivity;
import ru.pelrorex.ui.activities.DebugActivity;
import ru.pelrorex.ui.activities.preferences.OurAppsActivity;
import ru.pelrorex.ui.adapter.OurAppsAdapter;
import ru.pelrorex.ui.items.apps.AppItem;
import ru.pelrorex.user.AppPreferences;

public class AppInfoTest extends AppTestBase {

    @Test
    public void aboutShowsTheVersionAndTenLogoTapsOpenTheDebugScreen() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("Version 4.3.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals("© 2016 Sports", ((TextView) about.findViewById(R.id.copyright)).getText().toString());

        // The other logo opens the studio's site in a browser through an ACTION_VIEW intent.
        about.findViewById(R.id.clever_logo).performClick();
        Intent studio = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, studio.getAction());
        assertEquals("http://studio.example/", studio.getDataString());

        // getNextStartedActivity removes the intent it returns. After nine more taps on the app
        // logo nothing new has started, and the tenth tap opens DebugActivity.
        for (int i = 0; i < 9; i++) {
            about.findViewById(R.id.app_logo).performClick();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.app_logo).performClick();
        assertEquals(DebugActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ourAppsListsTheMakersAppsAndOpensTheStore() throws Exception {
        OurAppsActivity apps = Robolectric.buildActivity(OurAppsActivity.class).setup().visible().get();
        // The top-level list is ready once the "Club apps" group shows. "Kyiv Lions" is not at
        // this level and appears only inside that group.
        waitUntil(() -> texts(apps).contains("Club apps"));
        List<String> shown = texts(apps);
        assertTrue(shown.toString(), shown.contains("Hockey live"));
        assertFalse(shown.contains("Sports"));
        assertFalse(shown.contains("Kyiv Lions"));

        ((View) find(apps, "Club apps").getParent()).performClick();
        Intent groupIntent = shadowOf(apps).getNextStartedActivity();
        OurAppsActivity group = Robolectric.buildActivity(OurAppsActivity.class, groupIntent).setup().visible().get();
        waitUntil(() -> texts(group).contains("Kyiv Lions"));
        assertFalse(texts(group).contains("Coming soon"));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=example.lions"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(store, info);
        ((View) find(group, "Kyiv Lions").getParent()).findViewById(R.id.to_app).performClick();
        assertEquals("market://details?id=example.lions", shadowOf(group).getNextStartedActivity().getDataString());
    }

    /** A row scrolled from an installed app onto one that is not shows it as not installed. */
    @Test
    public void aRecycledRowShowsWhetherItsOwnAppIsInstalled() {
        // A launcher activity is registered for the package example.lions only. The first app
        // therefore counts as installed and the second, example.hockey, does not.
        ResolveInfo lions = new ResolveInfo();
        lions.activityInfo = new ActivityInfo();
        lions.activityInfo.packageName = "example.lions";
        lions.activityInfo.name = "Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), lions);
        Gson gson = AppObjects.get(Gson.class);
        // All three constructor arguments are null. Only setItems, view creation and binding are
        // exercised here.
        OurAppsAdapter adapter = new OurAppsAdapter(null, null, null);
        adapter.setItems(List.of(new AppItem(gson.fromJson("{name: 'Kyiv Lions', bundle_id: 'example.lions'}", OurApps.App.class)),
                new AppItem(gson.fromJson("{name: 'Hockey live', bundle_id: 'example.hockey'}", OurApps.App.class))));
        // R.layout.item_app is passed as the view type the adapter's onCreateViewHolder expects.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), R.layout.item_app);
        ImageView cloud = (ImageView) row.itemView.findViewById(R.id.cloud);
        // Drawables inflated from the same resource share a ConstantState, so comparing states
        // tells whether the icon came from ic_cloud_installed.
        Drawable.ConstantState installed = ContextCompat.getDrawable(app(), R.drawable.ic_cloud_installed).getConstantState();
        adapter.onBindViewHolder(row, 0);
        assertEquals(installed, cloud.getDrawable().getConstantState());
        // Binding the same holder to the second item copies a recycled row. The installed icon
        // left over from position 0 must be replaced.
        adapter.onBindViewHolder(row, 1);
        assertNotEquals(installed, cloud.getDrawable().getConstantState());
    }

    @Test
    public void debugScreenShowsTheTokenAndSwitchesTheServer() throws Exception {
        // The push token is stored before DebugActivity is built, so the screen reads it on setup.
        component().getPushPreferences().setPushToken("token-1");
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        TextView token = (TextView) debug.findViewById(R.id.token);
        assertEquals("token-1", token.getText().toString());
        // A long click on the token copies it, and the clipboard's first item must hold the same
        // text.
        token.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("token-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // AppTestBase turned the test server on before this test, so the staging button starts out
        // checked.
        assertTrue(((RadioButton) debug.findViewById(R.id.debug_button_staging)).isChecked());

        // the main servers are out of reach here: the list cannot load
        debug.findViewById(R.id.debug_button_main).performClick();
        assertFalse(new AppPreferences(app()).isTestServerEnabled());
        assertTrue(new PersistentCookieStore(app()).get(URI.create("http://www.portal-one.example/")).isEmpty());
        OurAppsActivity failed = Robolectric.buildActivity(OurAppsActivity.class).setup().visible().get();
        waitUntil(() -> texts(failed).contains("Try again later"));
        assertTrue(texts(failed).contains("Try again later"));
        assertFalse(texts(failed).contains("Hockey live"));

        // Going back to staging turns the setting on again and stores the cookie
        // iwannatestingon=staging for the portal. The apps list then loads from the local server.
        debug.findViewById(R.id.debug_button_staging).performClick();
        assertTrue(new AppPreferences(app()).isTestServerEnabled());
        HttpCookie cookie = new PersistentCookieStore(app()).get(URI.create("http://www.portal-one.example/")).get(0);
        assertEquals("iwannatestingon=staging", cookie.getName() + "=" + cookie.getValue());
        OurAppsActivity apps = Robolectric.buildActivity(OurAppsActivity.class).setup().visible().get();
        waitUntil(() -> texts(apps).contains("Hockey live"));
        assertTrue(texts(apps).contains("Hockey live"));
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, null);
        return out;
    }

    /**
     * This finds the first visible TextView whose text matches exactly. When nothing matches it
     * throws AssertionError naming the text, so a missing row fails the test with a clear message.
     */
    private static TextView find(Activity activity, String text) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new ArrayList<>(), views);
        for (TextView view : views) {
            if (text.equals(view.getText().toString())) return view;
        }
        throw new AssertionError("no " + text);
    }

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree. When views is null only
     * texts are gathered, and when it is not null each TextView is added alongside its text.
     */
    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
