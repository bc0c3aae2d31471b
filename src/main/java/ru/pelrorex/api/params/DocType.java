package ru.pelrorex.api.params;

/**
 * Document types: id is the doc_type_id of the JSON, value the type name the API puts into its paths
 * and parameters (news_item.json, news_comments.json, objecttaglist.json?type=news).
 */
public enum DocType {
    /**
     * byId and byName return the first match, so each id and each value must stay unique.
     */
    NEWS(1, "news"),
    MATERIAL(2, "material"),
    BLOG_POST(3, "blog_post"),
    PHOTOGALLERY(4, "photogallery"),
    VIDEOGALLERY(5, "videogallery"),
    VIDEO(6, "video"),
    MATCH(7, "match"),
    TRENDS(8, "trends"),
    POLL(9, "poll");

    public final int id;
    public final String value;

    DocType(int id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Returns null for an unknown id.
     */
    public static DocType byId(int id) {
        for (DocType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns null for an unknown or null name.
     */
    public static DocType byName(String name) {
        for (DocType type : values()) {
            // value is never null, so a null name just fails the comparison.
            if (type.value.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
