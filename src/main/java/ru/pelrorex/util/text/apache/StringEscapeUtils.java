package ru.pelrorex.util.text.apache;

/**
 * Hands on to commons-lang 2.6, whose unescapeHtml knows the HTML 4 entities.
 */
public class StringEscapeUtils {

    /**
     * A null input gives null; entities commons-lang does not know are left as written.
     */
    public static String unescapeHtml4(String input) {
        return org.apache.commons.lang.StringEscapeUtils.unescapeHtml(input);
    }
}
