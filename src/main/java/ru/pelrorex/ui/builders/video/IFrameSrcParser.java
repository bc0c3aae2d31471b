package ru.pelrorex.ui.builders.video;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the address of an embedded player from its iframe tag.
 */
public class IFrameSrcParser {
    /**
     * src may be quoted with either quote mark, and the tag may be written in any case. An
     * unquoted src is not found.
     */
    private static final Pattern SRC = Pattern.compile("<iframe[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);

    /**
     * The src of the first iframe; an empty string when there is none.
     */
    public String parse(String html) {
        Matcher matcher = SRC.matcher(html);
        return matcher.find() ? matcher.group(1).trim() : "";
    }
}
