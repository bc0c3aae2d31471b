/*
 * Static helpers that format short text: blank checks, null-safe trimming and capitalizing, minute
 * labels, an own-goal marker, an MD5 hex string, and key/value lines built with HTML tags. The two
 * formatMinutes overloads share MINUTE_SIGN_ARRAY, and the String overload delegates to the
 * builder one.
 */
package ru.pelrorex.util.text;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import ru.pelrorex.util.StringPair;

/**
 * Utils for handling strings.
 */
public class StringUtils {

    /**
     * Held as a char array so StringBuilder.append(char[]) can add the sign directly after the
     * number.
     */
    public final static char[] MINUTE_SIGN_ARRAY = {'’'};

    public static boolean isEmpty(CharSequence str) {
        // getTrimmedLength ignores leading and trailing whitespace, so a string of only spaces
        // counts as empty too.
        return str == null || android.text.TextUtils.getTrimmedLength(str) == 0;
    }

    public static boolean notEmpty(CharSequence str) {
        return !StringUtils.isEmpty(str);
    }

    public static String trim(String str) {
        return str != null ? str.trim() : null;
    }

    public static String capitalize(String str) {
        // Null or blank input gives "" rather than null. For example, "goal" becomes "Goal".
        return isEmpty(str) ? "" :
                Character.toUpperCase(str.charAt(0)) +
                        str.substring(1);
    }

    public static StringBuilder formatMinutes(StringBuilder sb, int minutes) {
        // For example, 45 gives "45’". The caller's builder is returned so the call can be
        // chained.
        return sb
                .append(minutes)
                .append(MINUTE_SIGN_ARRAY);
    }

    public static String formatMinutes(int minutes) {
        return formatMinutes(new StringBuilder(4), minutes)
                .toString();
    }

    public static String formatAutogoal(String player, boolean autogoal) {
        return autogoal ? player + " (a)" : player;
    }

    public static String md5(String s) {
        String res = s;
        try {
            // Each digest byte is masked to 0..255 and written as unsigned hex. If MD5 is
            // unavailable, the input string is returned unchanged.
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte aDigest : digest) {
                hex.append(Integer.toHexString(aDigest & 0xFF));
            }
            res = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return res;
    }


    public static void append(StringBuilder details, List<StringPair> keyVals) {
        for (StringPair keyVal : keyVals) {
            // Each pair becomes one "key: value<br>" line, in list order.
            details
                    .append(keyVal.first)
                    .append(": ")
                    .append(keyVal.second)
                    .append("<br>");
        }
    }

    public static StringPair keyVal(String key, String val) {
        return new StringPair(key, val);
    }

    public static void appendWithBoldKeys(StringBuilder details, StringPair... pairs) {
        for (StringPair keyVal : pairs) {
            // Each pair becomes "<b>key:</b> value<br>", so only the key and its colon are bold.
            details
                    .append("<b>")
                    .append(keyVal.first)
                    .append(":")
                    .append("</b>")
                    .append(" ")
                    .append(keyVal.second)
                    .append("<br>");
        }
    }

}
