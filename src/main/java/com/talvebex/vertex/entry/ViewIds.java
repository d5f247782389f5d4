package com.talvebex.vertex.entry;

/**
 * Resource ids assigned at runtime; each is 0 until set.
 */
public final class ViewIds
{
  public static int dialogFrame;
  public static int imageView;
  public static int titleLabel;
  public static int contentLayout;
  public static int progressBar;
  public static int footerView;
  public static int rootLayout;
  public static int contentContainer;
  public static int closeButton;
  public static int okButton;
}
