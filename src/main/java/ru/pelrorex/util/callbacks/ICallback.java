/*
 * Single-method callback that receives one value of type T.
 */
package ru.pelrorex.util.callbacks;

public interface ICallback<T> {

    void handle(T argument);
}
