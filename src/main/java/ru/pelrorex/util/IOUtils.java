/*
 * Collects static file and stream helpers: Java serialization from app-private files, string and
 * byte copying, content-URI copying and name lookup, image probing, size formatting and recursive
 * deletion. Most helpers log errors and return null or false instead of throwing. readString and
 * write throw IOException to the caller. closeSilently is the shared cleanup step that several of
 * them use.
 */
package ru.pelrorex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.tribuna.ua.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

public class IOUtils {

    /**
     * Returns null for a missing file, any read or deserialization error, or a stored null, so
     * callers cannot tell these cases apart.
     */
    public static Object readFromFile(Context ctx, String fileName) {
        ObjectInputStream in = null;
        FileInputStream inStream = null;
        Object o = null;
        try {
            inStream = ctx.openFileInput(fileName);
            in = new ObjectInputStream(inStream);
            o = in.readObject();
        } catch (FileNotFoundException e) {
            // no file yet: nothing to read
        } catch (Exception e) {
            Log.e("sportsru", "IOUtils caught an exception while reading file", e);
        } finally {
            // Closing the object stream also closes the underlying file stream; that one is closed
            // on its own for when the object stream could not be made.
            closeSilently(in);
            closeSilently(inStream);
        }
        return o;
    }

    /**
     * FileWriter truncates an existing file and uses the platform default charset. Errors are
     * logged, not thrown.
     */
    public static void writeString(File file, String str) {
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(str);
        } catch (IOException e) {
            Log.e("sportsru", "IOUtils caught an exception while writing to file", e);
        } finally {
            if (writer != null) {
                try {
                    // The nested finally makes close run even when flush throws.
                    try {
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                } catch (IOException e) {
                    Log.e("sportsru", "IOUtils caught an exception while closing BufferedWriter", e);
                }
            }
        }
    }

    /**
     * Line terminators are dropped, so "a\nb" yields "ab". On success the caller's stream is
     * closed along with the reader.
     */
    public static String readString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        reader.close();

        return sb.toString();
    }

    /**
     * Copies in 8 KB chunks until read returns -1. An existing file is overwritten. Only the
     * output stream is closed here, and the input stays the caller's to close.
     */
    public static void write(InputStream inputStream, File file) throws IOException {
        FileOutputStream os = new FileOutputStream(file);
        byte[] buf = new byte[8192];
        int n;

        try {
            while ((n = inputStream.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } finally {
            closeSilently(os);
        }
    }

    /**
     * Returns false when the URI cannot be opened or the copy fails; the input stream is closed
     * here in either case.
     */
    public static boolean copyFile(Context ctx, Uri uri, File file) {
        boolean success = true;
        try {
            InputStream inputStream = ctx.getContentResolver().openInputStream(uri);

            try {
                write(inputStream, file);
            } catch (IOException e) {
                Log.e("sportsru", "IOUtils caught an exception while copying file", e);
                success = false;
            } finally {
                closeSilently(inputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Accepts null and prints rather than rethrows an IOException.
     */
    public static void closeSilently(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the display name from the first row. The result is null when the query returns no
     * cursor or no rows.
     */
    public static String readName(Context ctx, Uri uri) {
        String[] projection = { MediaStore.MediaColumns.DISPLAY_NAME };

        ContentResolver contentResolver = ctx.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);

        String name = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }

        return name;
    }

    public static String formatFileSize(Context ctx, long value) {
        // Integer division truncates, so 1536 bytes gives 1 and 1023 gives 0.
        return ctx.getString(R.string.size_kb, value / 1024L);
    }

    public static boolean isImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated. A file that cannot be
        // decoded leaves the sizes non-positive, and the method returns false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Deletes everything inside parent but keeps parent itself.
     */
    public static void clean(File parent) {
        if (parent.exists() && parent.isDirectory()) {
            removeFiles(parent.listFiles());
        }
    }

    public static void removeFiles(File[] files) {
        if (files != null) {
            for (File file : files) {
                // Children are deleted before their directory, because File.delete removes only
                // empty directories. Null arrays from listFiles are skipped.
                if (file.isDirectory()) {
                    removeFiles(file.listFiles());
                }
                file.delete();
            }
        }
    }

}
