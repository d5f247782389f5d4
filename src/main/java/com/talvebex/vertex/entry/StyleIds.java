package com.talvebex.vertex.entry;

/**
 * Attribute and style resource ids assigned at runtime. Each field is 0 until set, and code that
 * reads one earlier passes 0 as the id.
 */
public final class StyleIds
{
  public static int loadedStyle;
  public static int textStyle;
  public static int gravity;
  public static int paddingStyle;
  public static int exitStyle;
  public static int loggingStyle;
  public static int rootStyle;
  public static int okStyle;
  public static int moduleStyle;
  public static int visibleStyle;
  public static int iconStyle;
  public static int purchaseStyle;
  public static int dividerColor;
  public static int colorAccent;
  public static int elevation;
  public static int hasBilling;
  public static int closeStyle;
  public static int frameStyle;
  public static int classStyle;
  public static int resultStyle;
  public static int sizeStyle;
  public static int listenerStyle;
  public static int trackerStyle;
  public static int shareStyle;
  public static int negativeStyle;
  public static int handlerStyle;
  public static int messageStyle;
  public static int titleStyle;
  public static int layoutStyle;
  public static int billingStyle;
}
