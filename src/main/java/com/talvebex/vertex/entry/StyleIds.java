/*
 * Holds one public static int per id, with no methods or initializers, in the same shape as the
 * other id holder classes in this package. Callers read the fields directly, so reassigning one
 * changes the id that every later reader sees.
 */
package com.talvebex.vertex.entry;

/**
 * Animation resource ids assigned at runtime. Each field is 0 until set, and code that
 * reads one earlier passes 0 as the id.
 */
public final class StyleIds
{
  /**
   * The fields are independent; their order and grouping carry no meaning, since each is reached
   * only by its name.
   */
  public static int switchScaleTranslate;
  public static int slideOutLeft;
  public static int switchHold;
  public static int switchMyScaleAction;
  public static int switchZoomExit;
  public static int switchPushLeftIn;
  public static int browerBackSelector;
  public static int checkboxUnchecked;
  public static int switchPushLeftOut;
  public static int switchHyperspaceIn;
  public static int browerForwardSelector;
  public static int switchPushUpOut;
  public static int slideOutRight;
  public static int switchMyAlphaAction;
  public static int switchHyperspaceOut;
  public static int switchZoomEnter;
  public static int checkboxSelector;
  public static int checkboxChecked;
  public static int switchScaleRotate;
  public static int slideInRight;
  public static int switchSlideRight;
  public static int switchSlideDownOut;
  public static int switchScaleTranslateRotate;
  public static int switchSlideUpIn;
  public static int browerQuitSelector;
  public static int switchSlideLeft;
  public static int switchFade;
  public static int slideInLeft;
  public static int switchPushUpIn;
  public static int switchWaveScale;
}
