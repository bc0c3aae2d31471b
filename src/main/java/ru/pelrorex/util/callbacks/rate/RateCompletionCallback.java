/*
 * Outcome of a rate click: the new value, or an error.
 */
package ru.pelrorex.util.callbacks.rate;

public interface RateCompletionCallback {

    void onSuccess(int newValue);

    void onError();
}
