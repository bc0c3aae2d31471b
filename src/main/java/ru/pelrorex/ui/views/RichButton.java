/*
 * AppCompatButton with only the inflation constructor, so it can be declared in layouts.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button of the app's screens.
 */
public class RichButton extends AppCompatButton {

    public RichButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
