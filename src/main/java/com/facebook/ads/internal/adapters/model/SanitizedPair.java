package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

/**
 * Sanitized Pair.  Replaces any "null" strings with "".
 * <p/>
 */
public final class SanitizedPair implements Serializable {

    /**
     * The first item.
     */
    private final String first;

    /**
     * The second item.
     */
    private final String second;

    /**
     * Constructor.
     *
     * @param first  first item.
     * @param second second item.
     */
    SanitizedPair(final String first, final String second) {
        // Sanitizing happens once here, so the getters never return the text "null".
        this.first = sanitize(first);
        this.second = sanitize(second);
    }

    /**
     * Sanitize string; replaces the text "null" (in any case) with "".
     *
     * @param s source string
     * @return the sanitized string.
     */
    private static String sanitize(final String s) {
        // A real null passes through unchanged, because equalsIgnoreCase(null) is false; only text
        // such as "null" or "NULL" becomes empty.
        return "null".equalsIgnoreCase(s) ? "" : s;
    }

    /**
     * Gets the second item.
     *
     * @return the second item.
     */
    public final String getSecond() {
        return this.second;
    }

    /**
     * Gets the first item.
     *
     * @return the first item.
     */
    public final String getFirst() {
        return this.first;
    }
}
