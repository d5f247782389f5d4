/*
 * Native ad asset kinds; allTypes holds all four constants, NONE included.
 */
package com.facebook.ads;

import java.util.EnumSet;

public enum NativeAdAssetType {
  /**
   * No types.
   */
  NONE,

  ICON,

  IMAGE,

  VIDEO;

  /**
   * All types.
   */
  public static final EnumSet allTypes = EnumSet.allOf(NativeAdAssetType.class);
}
