package com.talvebex.vertex.entry;

/**
 * String resource ids, set at runtime; each stays 0 until assigned.
 */
public final class StringIds
{
  public static int errorText;
  public static int messageText;
  public static int titleText;
  public static int exitMessageText;
  public static int rateText;
  public static int okText;
  public static int negativeText;
  public static int cancelText;
  public static int shareText;
  public static int loadingText;
  public static int appNameText;
}
