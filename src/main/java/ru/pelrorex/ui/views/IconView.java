package ru.pelrorex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small icon drawn as its background, of the size its layout gives.
 */
public class IconView extends View {

    /**
     * Only the XML inflation constructor exists, so the view is made from layouts.
     */
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
