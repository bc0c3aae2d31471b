package ru.pelrorex.api.params;

/**
 * Ways to log in: code is stored in the auth preferences and sent to analytics, displayName is shown
 * in the profile.
 */
public enum AuthType {
    /**
     * code is kept in preferences, so changing one makes findByCode return null for logins already
     * saved.
     */
    MAIL("mail", "E-mail"),
    VK("vk", "VK"),
    FACEBOOK("facebook", "Facebook"),
    GOOGLE("google", "Google");

    public final String code;
    public final String displayName;

    AuthType(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * Returns null when no type has the code.
     */
    public static AuthType findByCode(String code) {
        for (AuthType type : values()) {
            // code is the receiver, so a null argument matches nothing and gives null instead of
            // throwing.
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
