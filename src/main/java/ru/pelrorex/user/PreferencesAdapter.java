/*
 * Wraps one SharedPreferences file: the get overloads choose the stored type by the default
 * value's type, and each put writes a single key through its own editor. apply() updates memory at
 * once and writes to disk in the background.
 */
package ru.pelrorex.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes over one SharedPreferences file.
 */
public class PreferencesAdapter {

    private final SharedPreferences prefs;

    public PreferencesAdapter(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public static PreferencesAdapter newInstance(Context ctx, String name) {
        return new PreferencesAdapter(ctx.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public SharedPreferences getWrappedPreferences() {
        return prefs;
    }

    /**
     * Tells a missing key apart from one stored with the default value.
     */
    public boolean notSet(String key) {
        return !prefs.contains(key);
    }

    public String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Reading a key stored as another type throws ClassCastException.
     */
    public int get(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in this file, not only keys written through this adapter.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
