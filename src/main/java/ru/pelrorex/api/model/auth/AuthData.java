package ru.pelrorex.api.model.auth;

/**
 * The answer to a login with e-mail and password.
 */
public class AuthData {

    private boolean success;
    private String error;
    /**
     * Read id, nick and avatarUrl only after isSuccess; a failed login fills error instead.
     */
    private long id;
    private String nick;
    private String avatarUrl;

    public boolean isSuccess() {
        return success;
    }

    /**
     * An AuthErrors name when the login failed.
     */
    public String getError() {
        return error;
    }

    public long getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
