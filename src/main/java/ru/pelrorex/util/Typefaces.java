/*
 * A static cache of asset fonts keyed by name; init must run before the first load, since it
 * supplies the AssetManager.
 */
package ru.pelrorex.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts shipped in assets as fonts/NAME.ttf, loaded once each.
 */
public class Typefaces {

    private static final Map<String, Typeface> CACHE = new HashMap<>();
    private static AssetManager assets;

    public static void init(Context context) {
        assets = context.getAssets();
    }

    public static Typeface getMedium() {
        // Loads fonts/sans-serif-medium.ttf from the assets.
        return getTypeface("sans-serif-medium");
    }

    /**
     * synchronized guards the HashMap so concurrent callers cannot load or store one name twice.
     */
    public static synchronized Typeface getTypeface(String name) {
        Typeface typeface = CACHE.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, "fonts/" + name + ".ttf");
            CACHE.put(name, typeface);
        }
        return typeface;
    }
}
