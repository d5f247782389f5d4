/*
 * Install state parsed from text; empty, null or unknown input yields NONE.
 */
package com.facebook.ads.internal.zwo;

import android.text.TextUtils;

import java.util.Locale;

public enum J0fmqfwAO {

    NONE,
    INSTALLED,
    NOT_INSTALLED;

    public static J0fmqfwAO zac(final String str) {
        J0fmqfwAO installState;
        if (TextUtils.isEmpty(str)) {
            installState = NONE;
        } else {
            try {
                // Locale.US uppercasing keeps name matching independent of the device locale;
                // unknown names throw and fall back to NONE.
                installState = J0fmqfwAO.valueOf(str.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                installState = NONE;
            }
        }

        return installState;
    }
}
