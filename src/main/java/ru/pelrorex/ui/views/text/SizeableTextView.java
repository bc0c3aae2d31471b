/*
 * Applies a user-chosen text size to a text view when it is constructed. The view's XML attribute
 * names a key in the default SharedPreferences, and the integer stored under that key is passed to
 * setTextSize. The size is read only once, so a preference that changes later does not affect
 * views that already exist.
 */
package ru.pelrorex.ui.views.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import ru.pelrorex.R;
import ru.pelrorex.util.text.StringUtils;

public class SizeableTextView extends RichTextView {

    public SizeableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public SizeableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SizeableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @SuppressWarnings("ConstantConditions")
    private void init(Context context, AttributeSet attributeSet) {
        // In the layout editor the preference lookup is skipped, and the size from the superclass
        // stays.
        if (isInEditMode()) {
            return;
        }

        // Reads the textSizePreferenceKey attribute as a preference key; when it is null or empty
        // the size set by the superclass is left as is.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SizeableTextView);
        String key = array.getString(R.styleable.SizeableTextView_textSizePreferenceKey);

        if (StringUtils.notEmpty(key)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // This falls back to the same default_text_size resource that
            // AppPreferences.getTextSize uses, so both agree when the key has never been written.
            int defaultValue = context.getResources().getInteger(com.tribuna.ua.R.integer.default_text_size);
            int value = preferences.getInt(key, defaultValue);
            setTextSize(value);
        }

        array.recycle();
    }



}
