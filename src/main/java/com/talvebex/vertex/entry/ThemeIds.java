package com.talvebex.vertex.entry;

/**
 * Style resource ids, set at runtime and 0 until then.
 */
public final class ThemeIds
{
  public static int customCheckBox;
  public static int customWindowTitleBackground;
  public static int customWindowTitleText;
  public static int defaultStyle;
  public static int defaultNoTitleBar;
}
