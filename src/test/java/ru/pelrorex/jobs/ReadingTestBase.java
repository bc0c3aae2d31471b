package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.tribuna.ua.R;

import ru.pelrorex.standin.StandInServer;
import ru.pelrorex.ui.activities.ProfileActivity;

/**
 * What the reading jobs' tests share: the texts a screen shows, a tap on a shown text, a user signed
 * in through the login screen, and a look at the server's state from outside the app.
 */
abstract class ReadingTestBase extends AppTestBase {
    /**
     * Kept across calls, because takeRequest removes each request from the server's queue. Each
     * call to requests() adds the new paths to those already read.
     */
    private final List<String> requests = new ArrayList<>();

    /** The texts of the shown text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /** The first shown text view under root whose text is text, else the first that starts with it. */
    static TextView shown(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, null, views);
        // The first pass looks for an exact match and the second for a prefix. An exact match
        // later in layout order wins over an earlier prefix match, so "Goal" picks a later "Goal"
        // over an earlier "Goals".
        for (int pass = 0; pass < 2; pass++) {
            for (TextView view : views) {
                String shown = view.getText().toString();
                if (pass == 0 ? shown.equals(text) : shown.startsWith(text)) {
                    return view;
                }
            }
        }
        throw new AssertionError("Not shown: " + text + " in " + texts(root));
    }

    /** Each text is shown (as a text view's text or its start) after the one before it. */
    static void assertShownInOrder(View root, String... expected) {
        List<String> texts = texts(root);
        int at = 0;
        for (String text : expected) {
            // Matching is by prefix here, like the second pass of shown().
            while (at < texts.size() && !texts.get(at).startsWith(text)) {
                at++;
            }
            // The post-increment steps past the matched text, so the next expected text must come
            // strictly after it. The same text expected twice needs two shown views.
            if (at++ >= texts.size()) {
                throw new AssertionError("Not shown in order: " + text + " in " + texts);
            }
        }
    }

    /** The view of the list row that shows text. */
    static View row(View list, String text) {
        View v = shown(list, text);
        // The text must be shown under list. The walk stops at list's direct child, which is the
        // row.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Either list may be null and is then not filled. A view that is not VISIBLE is skipped with
     * all its children, and empty texts are left out.
     */
    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            }
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, views);
            }
        }
    }

    /** Taps the view or the nearest of its parents that takes taps. */
    static void tap(View view) {
        View v = view;
        // Some ancestor of view must have a click listener, or the walk runs past the root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The next screen activity started, checked to be a cls, started itself as the system would. */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the activity is built here from the recorded
        // intent, extras included.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Signs the user in as a user does: on the login screen of the profile. */
    static void signIn(String login, String password) throws InterruptedException {
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.email)).setText(login);
        ((EditText) profile.findViewById(R.id.password)).setText(password);
        profile.findViewById(R.id.login_button).performClick();
        // Login finishes asynchronously. The user name stored under "auth" is the sign that it is
        // done.
        waitUntil(() -> app().getSharedPreferences("auth", Context.MODE_PRIVATE).getString("auth_user_name", null) != null);
        assertNotNull(app().getSharedPreferences("auth", Context.MODE_PRIVATE).getString("auth_user_name", null));
    }

    /** The paths (with query) of the requests the server received so far. */
    List<String> requests() {
        try {
            // Reads StandInServer's private field "http" by name, so renaming that field breaks
            // this method.
            java.lang.reflect.Field field = StandInServer.class.getDeclaredField("http");
            field.setAccessible(true);
            MockWebServer http = (MockWebServer) field.get(server);
            // With a zero timeout, takeRequest returns null as soon as the queue is empty. The
            // loop therefore drains only what has arrived and never blocks.
            for (RecordedRequest r; (r = http.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
                requests.add(r.getPath());
            }
            return requests;
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's answer to a GET, as an outside client reads it. */
    String get(String path) throws Exception {
        // A fresh client rather than the app's, so none of the app's cookies or headers go with
        // the request.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url(path)).build()).execute()) {
            return response.body().string();
        }
    }
}
