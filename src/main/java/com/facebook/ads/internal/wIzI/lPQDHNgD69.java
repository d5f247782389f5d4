/*
 * Three option values, each carrying the lowercase string returned by zac.
 */
package com.facebook.ads.internal.wIzI;

public enum lPQDHNgD69 {
    REPORT("report"),
    HIDE("hide"),
    NONE("none");

    private final String f;

    lPQDHNgD69(final String value) {
        this.f = value;
    }

    final String zac() {
        return this.f;
    }
}
