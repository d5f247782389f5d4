/*
 * Deprecated contract that returns two Class values, through iG and zac.
 */
package com.google.zwo.zwo;

@Deprecated
public interface sjSnQ0TSX {
    Class iG();

    Class zac();
}
