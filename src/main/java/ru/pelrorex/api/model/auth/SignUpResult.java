package ru.pelrorex.api.model.auth;

/**
 * The answer to a sign-up.
 */
public class SignUpResult {

    /**
     * Decides the outcome on its own; error only names the reason.
     */
    private boolean success;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    /**
     * An AuthErrors name when the sign-up failed.
     */
    public String getError() {
        return error;
    }
}
