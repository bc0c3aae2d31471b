package ru.pelrorex.ui.views.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import ru.pelrorex.util.Typefaces;

/**
 * TextView whose font family can be switched per bind; the medium font comes from the app's
 * assets, null gives the default font.
 */
public class RichTextView extends AppCompatTextView {

    private static final String MEDIUM = "sans-serif-medium";

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the exact name "sans-serif-medium" loads the asset font through the Typefaces cache;
     * any other name, or null for the default, goes to Typeface.create in normal style.
     */
    public void setFontFamily(String family) {
        setTypeface(MEDIUM.equals(family)
                ? Typefaces.getMedium()
                : Typeface.create(family, Typeface.NORMAL));
    }
}
