package ru.pelrorex.ui.builders.video;

import ru.pelrorex.util.text.StringUtils;
import ru.pelrorex.util.text.apache.StringEscapeUtils;

/**
 * Makes a full http address of a player address as pages write it: entities decoded, and a
 * protocol-relative ("//host/...") or scheme-less address given http.
 */
public class VideoUrlNormalizer {

    /**
     * A null or empty address comes back unchanged.
     */
    public static String normalize(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        // Entities are decoded before the scheme checks, so an encoded "//" is caught too.
        String result = StringEscapeUtils.unescapeHtml4(url.trim());
        if (result.startsWith("//")) {
            result = "http:" + result;
        } else if (!result.contains("://") && !result.startsWith("/")) {
            result = "http://" + result;
        }
        return result;
    }
}
