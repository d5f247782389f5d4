/*
 * Error kinds; zac returns true for either constant and false for null.
 */
package com.facebook.ads.internal.zwo;

public enum l7D5 {

    CANNOT_OPEN,
    CANNOT_TRACK;

    public static boolean zac(final l7D5 error) {
        return CANNOT_OPEN.equals(error) || CANNOT_TRACK.equals(error);
    }
}
