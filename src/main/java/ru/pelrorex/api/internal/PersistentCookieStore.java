package ru.pelrorex.api.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A cookie store that outlives the process: matching is left to the platform's in-memory store,
 * and every change is written to the "cookies" preferences, from which the next instance reloads.
 * A cookie keeps its expiry across restarts; session cookies (no max-age) are kept until removed.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String KEY_COOKIES = "cookies";

    private final SharedPreferences prefs;
    private final CookieStore store = new CookieManager().getCookieStore();
    /**
     * Each stored cookie with the URI it came from and its expiry time in ms (-1: none); keys
     * match as HttpCookie.equals does, by name, domain and path.
     */
    private final Map<HttpCookie, Entry> entries = new LinkedHashMap<>();

    @Inject
    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        // Runs in the constructor, after prefs is set, so reloaded cookies are in place before the
        // first request.
        load();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        // Removed first: keys compare by name, domain and path, and put on an existing key keeps
        // the old key object, whose stale value save() would write.
        entries.remove(cookie);
        // A max-age of zero deletes the cookie, as the in-memory store does.
        if (cookie.getMaxAge() != 0) {
            // E.g. max-age 3600 at now = 1,000,000 ms gives expires = 4,600,000.
            long expires = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
            entries.put(cookie, new Entry(uri, expires));
        }
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = store.remove(uri, cookie);
        // Written only when the cookie had been persisted.
        if (entries.remove(cookie) != null) {
            save();
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean removed = store.removeAll();
        entries.clear();
        save();
        return removed;
    }

    private void load() {
        String saved = prefs.getString(KEY_COOKIES, null);
        if (saved == null) {
            return;
        }
        long now = System.currentTimeMillis();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                long expires = item.getLong("expires");
                // Cookies that expired while the app was not running are dropped.
                if (expires >= 0 && expires <= now) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(item.getString("name"), item.getString("value"));
                // domain and path are absent when they were null, since org.json's put drops a
                // null value; optString then gives null.
                cookie.setDomain(item.optString("domain", null));
                cookie.setPath(item.optString("path", null));
                cookie.setSecure(item.optBoolean("secure"));
                cookie.setVersion(item.optInt("version"));
                // Rounded up, so a cookie with under a second left is not taken for a deleted one.
                cookie.setMaxAge(expires < 0 ? -1 : (expires - now + 999) / 1000);
                // A cookie added with a null URI was saved without "uri" and reloads with a null
                // URI.
                URI uri = item.has("uri") ? URI.create(item.getString("uri")) : null;
                store.add(uri, cookie);
                entries.put(cookie, new Entry(uri, expires));
            }
        } catch (JSONException | IllegalArgumentException e) {
            // A damaged record loses the cookies not yet read, never the app.
        }
        // Rewrites the record without the dropped cookies; after a damaged record, only the
        // cookies read so far are kept.
        save();
    }

    private void save() {
        long now = System.currentTimeMillis();
        JSONArray array = new JSONArray();
        try {
            Iterator<Map.Entry<HttpCookie, Entry>> it = entries.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<HttpCookie, Entry> e = it.next();
                HttpCookie cookie = e.getKey();
                Entry entry = e.getValue();
                // Expired cookies leave entries too, not only the written list.
                if (entry.expires >= 0 && entry.expires <= now) {
                    it.remove();
                    continue;
                }
                JSONObject item = new JSONObject()
                        .put("name", cookie.getName())
                        .put("value", cookie.getValue())
                        .put("domain", cookie.getDomain())
                        .put("path", cookie.getPath())
                        .put("secure", cookie.getSecure())
                        .put("version", cookie.getVersion())
                        .put("expires", entry.expires);
                if (entry.uri != null) {
                    item.put("uri", entry.uri.toString());
                }
                array.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply() writes in the background; the in-memory state is already up to date.
        prefs.edit().putString(KEY_COOKIES, array.toString()).apply();
    }

    private static class Entry {
        final URI uri;
        final long expires;

        Entry(URI uri, long expires) {
            this.uri = uri;
            this.expires = expires;
        }
    }
}
