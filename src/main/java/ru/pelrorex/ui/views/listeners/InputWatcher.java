/*
 * Gives empty bodies for beforeTextChanged and afterTextChanged, so a subclass only has to
 * implement onTextChanged.
 */
package ru.pelrorex.ui.views.listeners;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that only needs onTextChanged.
 */
public abstract class InputWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
