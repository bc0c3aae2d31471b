package ru.pelrorex.api.params;

/**
 * Feed lists: value is the type the API takes for a feed ({type}.json, lenta.json?type=), docType the
 * type of the documents the feed holds.
 */
public enum FeedType {
    NEWS("news", DocType.NEWS),
    ARTICLES("articles", DocType.MATERIAL),
    BLOGPOSTS("blogposts", DocType.BLOG_POST),
    /**
     * UNKNOWN has no value and no doc type, so callers get it instead of null.
     */
    UNKNOWN(null, null);

    public final String value;
    public final DocType docType;

    FeedType(String value, DocType docType) {
        this.value = value;
        this.docType = docType;
    }

    /**
     * Doc types no feed holds give UNKNOWN.
     */
    public static FeedType byDocTypeId(int docTypeId) {
        for (FeedType type : values()) {
            // The null check skips UNKNOWN, whose docType is null.
            if (type.docType != null && type.docType.id == docTypeId) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
