package com.talvebex.vertex.entry;

/**
 * Drawable resource ids, set at runtime and 0 until then.
 */
public final class DrawableIds
{
  public static int iconOk;
  public static int iconShare;
  public static int iconFrame;
  public static int iconClose;
  public static int iconAlert;
  public static int iconTitle;
  public static int iconDefault;
}
