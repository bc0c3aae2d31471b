package ru.pelrorex.api.model.auth;

/**
 * The answer to a registration through a social network.
 */
public class SocialRegData {

    private boolean success;
    /**
     * Read only when success is true; on failure error is set.
     */
    private String nick;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getNick() {
        return nick;
    }

    /**
     * An AuthErrors name when the registration failed.
     */
    public String getError() {
        return error;
    }
}
