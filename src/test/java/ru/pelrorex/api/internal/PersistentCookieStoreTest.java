/*
 * Writes cookies through one PersistentCookieStore and reads them back through a new store on the
 * same Context, which stands for the app after a restart. The tests check four things: a cookie
 * with the same name replaces the old one, a max age of 0 deletes, an expired cookie is not
 * reloaded, and removeAll clears what was saved.
 */
package ru.pelrorex.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;

import ru.pelrorex.RobolectricBase;

public class PersistentCookieStoreTest extends RobolectricBase {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final URI site = URI.create("https://ua.tribuna.com/ajax/user/authorization.html");

    /**
     * Path "/" makes the cookie match the authorization URL. maxAge is in seconds, and -1 makes it
     * a session cookie in java.net.HttpCookie terms.
     */
    private static HttpCookie cookie(String name, String value, long maxAge) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setPath("/");
        cookie.setMaxAge(maxAge);
        return cookie;
    }

    /** The cookies a new store (the app started again) sends to the site. */
    private String values() {
        // A TreeSet sorts the pairs, so the joined string, e.g. "sid=one;social=vk:token", does
        // not depend on the order in which the store returns cookies.
        java.util.TreeSet<String> out = new java.util.TreeSet<>();
        for (HttpCookie c : new PersistentCookieStore(ctx).get(site)) {
            out.add(c.getName() + "=" + c.getValue());
        }
        return String.join(";", out);
    }

    @Test
    public void cookiesAreKeptReplacedAndReloadedByANewStore() {
        PersistentCookieStore store = new PersistentCookieStore(ctx);
        store.add(site, cookie("sid", "one", 3600));
        // A session cookie (max age -1), which the test still expects a new store to load.
        store.add(site, cookie("social", "vk:token", -1));
        assertEquals("sid=one;social=vk:token", values());

        store.add(site, cookie("sid", "two", 3600));
        // Same name and path: "two" replaces "one" instead of adding a third cookie.
        assertEquals(2, store.get(site).size());
        assertEquals("sid=two;social=vk:token", values());
        for (HttpCookie c : new PersistentCookieStore(ctx).get(site)) {
            // After reloading, sid keeps a remaining max age close to its 3600 seconds (above
            // 3500), and social keeps -1.
            assertTrue(c.getName().equals("sid") ? c.getMaxAge() > 3500 : c.getMaxAge() == -1);
        }

        store.removeAll();
        assertEquals("", values());
    }

    @Test
    public void deletedAndExpiredCookiesAreNotReloaded() throws InterruptedException {
        PersistentCookieStore store = new PersistentCookieStore(ctx);
        store.add(site, cookie("sid", "one", 3600));
        store.add(site, cookie("short", "x", 1));
        // A max age of 0 removes sid, so only short=x is left.
        store.add(site, cookie("sid", "", 0));
        assertEquals("short=x", values());

        // 1.1 s passes the 1-second max age of short, so the new store must not load it.
        Thread.sleep(1100);
        assertEquals("", values());
    }
}
