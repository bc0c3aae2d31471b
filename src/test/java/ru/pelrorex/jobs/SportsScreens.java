package ru.pelrorex.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the sports screens show: the texts of a laid-out window, the views that show a text.
 */
final class SportsScreens {
    private SportsScreens() {
    }

    /** Waits as AppTestBase.waitUntil does, up to three times as long, for a machine busy with other work. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each wait, so a met condition returns at once. A fourth
        // wait is never made, even if the condition is still false.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            AppTestBase.waitUntil(done);
        }
    }

    /** Lays the window out as a phone screen would, so lists create their rows. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 5000 size, so lists create rows far below where a real screen would cut
        // them off.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root;
    }

    /** The texts of the shown text views, in view order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /** The first shown view whose text is the given one. */
    static TextView find(View view, String text) {
        // Returns null when nothing matches, unlike ReadingTestBase.shown, which throws.
        List<TextView> found = findAll(view, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown views whose text is the given one, in view order. */
    static List<TextView> findAll(View view, String text) {
        List<TextView> found = new ArrayList<>();
        // collect needs a list to fill, so one is passed and thrown away. Only the consumer
        // matters here.
        collect(view, new ArrayList<>(), v -> {
            if (shows(v.getText().toString(), text)) {
                found.add(v);
            }
        });
        return found;
    }

    /** Whether a shown text is the given one, maybe followed by what the row adds (a feed title its comment count). */
    static boolean shows(String shown, String text) {
        // A prefix counts only when followed by a space, so "Final 3" shows "Final" but "Finals"
        // does not.
        return shown.equals(text) || shown.startsWith(text + " ");
    }

    /** Whether one of the texts is the given one. */
    static boolean shows(List<String> texts, String text) {
        return texts.stream().anyMatch(shown -> shows(shown, text));
    }

    private static void collect(View view, List<String> out, java.util.function.Consumer<TextView> each) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
            if (each != null) {
                each.accept((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, each);
            }
        }
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // The view must sit inside a RecyclerView. The result is the list's direct child, the row.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The stand-in server's answer to a GET, as the app's users cannot see it. */
    static String get(ru.pelrorex.standin.StandInServer server, String path) {
        // A fresh client on each call. The response is closed by the try block.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(server.url(path)).build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
