/*
 * Lists the text-size settings. Each kind pairs a title string resource, the SharedPreferences key
 * that holds its size, and a key used to look it up from a fragment.
 */
package ru.pelrorex.user;

import com.tribuna.ua.R;

public enum TextSizeKind {
    TITLE(
            R.string.prefs_fonts_title,
            "key_title_text_size",
            "$fonts_title"
    ),
    CONTENT(
            R.string.prefs_fonts_content,
            "key_content_text_size",
            "$fonts_content"
    ),
    COMMENTS(
            R.string.prefs_fonts_comments,
            "key_comment_text_size",
            "$fonts_comments"
    );

    public final int titleId;
    public final String fragmentKey;
    public final String preferenceKey;

    /**
     * The parameter order is preferenceKey then fragmentKey, matching the constants' arguments;
     * for example, TITLE gets "key_title_text_size" as its preference key.
     */
    TextSizeKind(int titleId, String preferenceKey, String fragmentKey) {
        this.titleId = titleId;
        this.fragmentKey = fragmentKey;
        this.preferenceKey = preferenceKey;
    }

    /**
     * For example, "$fonts_title" returns TITLE. An unknown or null key returns null, since equals
     * is called on the kind's key.
     */
    public static TextSizeKind byFragmentKey(String key) {
        for (TextSizeKind kind : values()) {
            if (kind.fragmentKey.equals(key)) {
                return kind;
            }
        }

        return null;
    }
}
