package ru.pelrorex.api.model.auth;

/**
 * The answer to a login through a social network; neither success nor an error means the user
 * has yet to register.
 */
public class SocialAuthData {

    /**
     * Check error before acting on false; only both unset means the user goes to registration.
     */
    private boolean success;
    private String login;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getLogin() {
        return login;
    }

    /**
     * An AuthErrors name when the login failed.
     */
    public String getError() {
        return error;
    }
}
