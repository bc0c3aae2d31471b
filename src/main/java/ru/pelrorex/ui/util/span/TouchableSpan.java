/*
 * Clickable span without underline whose colour follows a pressed flag set from outside, by the
 * movement method.
 */
package ru.pelrorex.ui.util.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text without underline, in one colour and another while pressed (see
 * LinkTouchMovementMethod).
 */
public abstract class TouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedTextColor;
    /**
     * Changing this does not redraw by itself; the new colour applies at the next updateDrawState.
     */
    private boolean pressed;

    public TouchableSpan(int normalTextColor, int pressedTextColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.setUnderlineText(false);
    }
}
