/*
 * Debug screen that shows the push token, which a long press copies. It switches between the
 * staging and main server by storing a preference and by setting or removing a test cookie on
 * three domains. It also clears Glide's caches, the helper cache and the app cache directory. On
 * create, the radio button matching the stored server choice is checked.
 */
package ru.pelrorex.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tribuna.ua.R;

import java.io.File;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;

import javax.inject.Inject;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.push.PushPreferences;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.util.CacheHelper;
import ru.pelrorex.util.IOUtils;

public class DebugActivity extends ToolbarActivity {
    @Inject protected PushPreferences pushPrefs;
    @Inject protected AppPreferences prefs;
    @Inject protected CookieManager cookieManager;
    @Inject protected Glide glide;
    @Inject protected CacheHelper cacheHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        TextView token = Views.find(this, R.id.token);
        token.setText(pushPrefs.getPushToken());
        token.setOnLongClickListener(view -> {
            ClipData clip = ClipData.newPlainText("Token", token.getText().toString());
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Token copied to clipboard.", Toast.LENGTH_SHORT).show();

            return true;
        });

        // Picks the button from the stored preference, staging when the test server is enabled and
        // main otherwise.
        RadioButton radioButton = Views.find(this, prefs.isTestServerEnabled() ? R.id.debug_button_staging : R.id.debug_button_main);
        radioButton.setChecked(true);
    }

    /**
     * Handles clicks by view id for the two server buttons and the cache button; any other id does
     * nothing.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.debug_button_staging:
                setTestCookie("staging");
                prefs.enableTestServer(true);
                break;
            case R.id.debug_button_main:
                setTestCookie(null);
                prefs.enableTestServer(false);
                break;
            case R.id.debug_clear_cache:
                clearCache();
                break;
        }
    }

    /**
     * A null value removes the test cookie from each domain and any other value adds it; domains
     * and uris are paired by index.
     */
    private void setTestCookie(String value) {
        CookieStore cookieStore = cookieManager.getCookieStore();
        String[] domains = new String[]{"www.portal-one.example", "www.portal-two.example", "www.static-three.example"};
        URI[] uris = buildUris(domains);
        for (int i = 0; i < domains.length; i++) {
            URI uri = uris[i];
            String domain = domains[i];
            if (value == null) {
                // The value passed here doesn't affect removal, since HttpCookie equality compares
                // name, domain and path.
                cookieStore.remove(uri, buildTestCookie(uri, domain, "0"));
            } else {
                cookieStore.add(uri, buildTestCookie(uri, domain, value));
            }
        }
    }

    private void clearCache() {
        // Glide clears its memory cache on the main thread and its disk cache off it, hence the
        // split. The cache directory is read before the thread starts.
        glide.clearMemory();
        File cacheDir = getCacheDir();
        new Thread() {
            @Override
            public void run() {
                glide.clearDiskCache();
                cacheHelper.clear();
                IOUtils.clean(cacheDir);
            }
        }.start();
    }

    private static URI[] buildUris(String[] domains) {
        URI[] result = new URI[domains.length];
        for (int i = 0; i < domains.length; i++) {
            result[i] = buildUri(domains[i]);
        }
        return result;
    }

    private static URI buildUri(String domain) {
        URI uri = null;
        try {
            uri = new URI("http", domain, "/", null);
        } catch (URISyntaxException ignore) {
        }
        return uri;
    }

    private static HttpCookie buildTestCookie(URI uri, String domain, String value) {
        HttpCookie cookie = new HttpCookie("iwannatestingon", value);
        cookie.setDomain(domain);
        // Falls back to the root path when the URI has none.
        cookie.setPath(uri.getPath() != null ? uri.getPath() : "/");
        return cookie;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }
}
