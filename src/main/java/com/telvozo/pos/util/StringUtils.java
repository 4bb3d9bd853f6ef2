/*
 * Provides one static helper that escapes text for XML markup.
 */
package com.telvozo.pos.util;

/**
 * Text helpers for the tickets.
 */
public class StringUtils {

    /**
     * Escapes the five XML special characters.
     */
    public static String encodeXML(String text) {
        // Null passes through as null rather than throwing.
        if (text == null) {
            return null;
        }
        // Capacity starts at the input length; entity expansion simply grows the builder.
        StringBuilder builder = new StringBuilder(text.length());
        // Each character is handled once, so an existing "&amp;" becomes "&amp;amp;"; input must
        // not be escaped already.
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\'':
                    builder.append("&apos;");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }
}
