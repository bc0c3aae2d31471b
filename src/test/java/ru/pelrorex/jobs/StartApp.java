/*
 * Starts the app as a launcher tap would and follows it to the main screen. SplashActivity gets a
 * MAIN/LAUNCHER intent, and MainActivity is built and made visible from the very intent the splash
 * started. Once the window shows more than 200 characters of text, the test draws the decor view
 * into a bitmap, writes it as a PNG under target/screenshots, and prints the file path and the
 * shown texts.
 */
package ru.pelrorex.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.SplashActivity;

/**
 * The README's start command (not part of the test run): launches the app from its launcher activity against the
 * stand-in server, follows it to the main screen, writes a screenshot and prints the texts shown.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity can take it below.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().visible().get();
        View root = main.getWindow().getDecorView().getRootView();
        // More than 200 characters of text serves as the sign that content has loaded; the helper
        // rebuilds the whole string on every poll.
        waitUntil(() -> texts(root, new StringBuilder()).length() > 200);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        // Creates target/screenshots on the first run; the stream below would fail without the
        // directory.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        System.out.println(texts(root, new StringBuilder()));
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // An invisible or gone view ends the walk for its whole subtree, so its children are never
        // read.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
