/*
 * Loads the lines of one text asset, opened through AssetLoader, into a shared static array on the
 * first call.
 */
package com.talvebex.vertex;

import com.talvebex.queues.resources.AssetLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AttributeList
{
  public static String[] lines = null;

  public static void load()
  {
    if (lines == null)
      try
      {
        // lines is set before reading, so after a failed read it stays non-null and partly filled,
        // and later calls do not retry. Unfilled slots stay null.
        lines = new String[81];
        InputStream in = AssetLoader.openStream("attribute/", "double.click");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        int lineIndex = 0;
        String line;
        while ((line = reader.readLine()) != null) {
          lines[(lineIndex++)] = line;
        }
        reader.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }
}
