package ru.pelrorex.core;

/**
 * Holds a value and tells the observers each new one, passed as the update's data.
 */
public class Observable<T> extends java.util.Observable {

    private T value;

    public Observable(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        // notifyObservers sends nothing unless setChanged was called first. Every set notifies,
        // even with an equal value.
        setChanged();
        notifyObservers(value);
    }
}
