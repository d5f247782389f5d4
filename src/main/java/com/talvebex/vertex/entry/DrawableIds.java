/*
 * Static int holders for drawable resource ids; each is public, mutable and reads 0 until
 * assigned.
 */
package com.talvebex.vertex.entry;

public final class DrawableIds
{
  public static int browerQuitUnpressed;
  public static int browerBackPressed;
  public static int browerForwardUnpressed;
  public static int browerQuitPressed;
  public static int browerForwardPressed;
  public static int icLauncher;
  public static int browerBackUnpressed;
}
