package ru.pelrorex.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import ru.pelrorex.util.IOUtils;

/**
 * Reads the data the app ships in assets: national_teams.json (the ids of national teams, whose
 * logo is their flag) and the country flags as flags/ID.png.
 */
public class AssetHelper {

    private final Context context;
    private final Gson gson;
    private long[] nationalTeams;

    @Inject
    public AssetHelper(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    /**
     * Synchronized so the file is parsed once even when several threads ask; later calls return
     * the same array.
     */
    public synchronized long[] getNationalTeams() {
        if (nationalTeams == null) {
            try {
                nationalTeams = gson.fromJson(IOUtils.readString(context.getAssets().open("national_teams.json")), long[].class);
            } catch (IOException e) {
                Logger.error("Can't read national teams", e);
                // The empty array is cached too, so a failed read is not retried.
                nationalTeams = new long[0];
            }
        }
        return nationalTeams;
    }

    /**
     * Null when the app has no flag for the id.
     */
    public Bitmap readFlag(long flagId) {
        InputStream in = null;
        try {
            in = context.getAssets().open("flags/" + flagId + ".png");
            // Also null when the file cannot be decoded as an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            IOUtils.closeSilently(in);
        }
    }
}
