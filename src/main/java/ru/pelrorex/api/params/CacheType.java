package ru.pelrorex.api.params;

/**
 * The feed lists whose loaded items ContentManager keeps, so a content screen can page through them.
 */
public enum CacheType {
    /**
     * The constants carry no value, so only the constant itself tells the lists apart.
     */
    INDEX,
    NEWS,
    ARTICLES,
    POSTS,
    POSTS_HANDPICKED,
    POSTS_SUBSCRIPTIONS,
    TAG,
    TEAM,
    TOURNAMENT,
    PLAYER
}
