package ru.pelrorex.api.model.auth;

/**
 * The logged-in user as the site knows them.
 */
public class UserInfo {

    private boolean authorized;
    private long id;
    private String name;
    /**
     * Photo and avatar share the Image wrapper, which holds only a url; either may be null.
     */
    private Image photo;
    private Image avatar;

    /**
     * False when the session cookie is no longer valid.
     */
    public boolean isAuthorized() {
        return authorized;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Image getPhoto() {
        return photo;
    }

    public Image getAvatar() {
        return avatar;
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
