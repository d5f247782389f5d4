/*
 * Static holders for layout resource ids; each is 0 until assigned.
 */
package com.talvebex.vertex.entry;

public final class LayoutIds
{
  public static int dialogLayout;
  public static int listLayout;
  public static int itemLayout;
  public static int headerLayout;
  public static int mainLayout;
}
