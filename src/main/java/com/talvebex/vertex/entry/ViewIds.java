/*
 * View id holders; Entry.setCurrentDisplay reads gameView and adRelativeLayout to find the two
 * LinearLayout containers it fills.
 */
package com.talvebex.vertex.entry;

public final class ViewIds
{
  public static int webViewProgressBar;
  public static int webViewGoBack;
  public static int webViewContainer;
  public static int adRelativeLayout;
  public static int webViewGoForward;
  public static int browserView;
  public static int adLinearLayout;
  public static int gameView;
  public static int browserButtonGroup;
  public static int webViewClose;
}
