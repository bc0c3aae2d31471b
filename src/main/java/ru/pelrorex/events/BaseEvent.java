package ru.pelrorex.events;

/**
 * A task's outcome as posted through {@link EventManager}: its value, or the error it failed
 * with, and the token of the execute that started it.
 */
public class BaseEvent<T> {

    private T value;
    private Throwable throwable;
    /**
     * Matched against the token execute returned, so a result reaches only the request that
     * started it.
     */
    private int token;
    private boolean sticky;

    public T getValue() {
        return value;
    }

    public BaseEvent<T> withValue(T value) {
        this.value = value;
        return this;
    }

    public boolean isError() {
        // An event carrying both a value and a throwable counts as an error.
        return throwable != null;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    /**
     * A sticky event is kept after posting and delivered again to each later registerSticky,
     * until removeStickyEvent.
     */
    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
