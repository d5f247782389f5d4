/*
 * Static holders for string resource ids used by Entry's dialogs and share text; each field reads
 * 0 until assigned.
 */
package com.talvebex.vertex.entry;

public final class StringIds
{
  public static int detectCheatingApp;
  public static int exitGameOutofmemory;
  public static int prompt;
  public static int exitMessageText;
  public static int exitGame;
  public static int okText;
  public static int cancel;
  public static int getItOnGoogleplay;
  public static int appName;
  public static int liteVersion;
  public static int moreGame;
}
