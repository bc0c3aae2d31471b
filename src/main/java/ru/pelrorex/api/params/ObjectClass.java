package ru.pelrorex.api.params;

/**
 * The doc_class_id of a commented document.
 */
public enum ObjectClass {
    NEWS(DocType.NEWS),
    MATERIAL(DocType.MATERIAL),
    BLOG_POST(DocType.BLOG_POST);

    public final DocType docType;
    public final String value;

    ObjectClass(DocType docType) {
        this.docType = docType;
        // value repeats the doc type's API name, so BLOG_POST gives "blog_post".
        this.value = docType.value;
    }

    /**
     * Returns null for a doc type that takes no comments.
     */
    public static ObjectClass get(DocType docType) {
        for (ObjectClass objectClass : values()) {
            // The match is by identity, so a null docType finds nothing and gives null.
            if (objectClass.docType == docType) {
                return objectClass;
            }
        }
        return null;
    }
}
