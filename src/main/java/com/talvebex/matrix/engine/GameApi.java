/*
 * Singleton engine subclass offering helpers to callers that name callbacks by string: hero
 * lookup, sound and music loading, calendar fields, clock queries, string helpers and file access.
 * Each asynchronous time query wraps the named callback through jsBridge and starts a new thread
 * running a small task that later reports the value. File reads stay inside the record base
 * directory and can fall back to application-bundled records.
 */
package com.talvebex.matrix.engine;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.PlayerCharacter;
import com.talvebex.matrix.config.GameConfig;
import com.talvebex.queues.resources.AssetLoader;
import com.talvebex.queues.resources.AudioManager;
import com.talvebex.queues.resources.CpuInfo;
import com.talvebex.queues.resources.GameSession;
import com.talvebex.queues.resources.RecordStorage;
import com.talvebex.platform.media.SoundPlayer;
import com.talvebex.platform.callback.ResultCallback;
import com.talvebex.core.math.MathUtil;
import com.talvebex.core.io.RecordOutputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

public final class GameApi extends GameEngine
{
  /**
   * Holds the most recently constructed instance, since the constructor assigns it; release clears
   * it so the next getInstance builds a fresh engine.
   */
  private static GameApi instance;

  public static GameApi getInstance()
  {
    // Created lazily on the first call, or on the first call after release.
    if (instance == null)
      instance = new GameApi();

    return instance;
  }

  public GameApi()
  {
    instance = this;
  }

  @Override
  public final void release()
  {
    super.release();
    instance = null;
  }

  public final PlayerCharacter getCurHero()
  {
    return MapLayer.getCurrentObject();
  }

  public final PlayerCharacter[] getHeros()
  {
    return MapLayer.getSharedTiles();
  }

  public final void debugPrint(String message)
  {
    System.out.println(message);
  }

  public final void setVolume(int volume)
  {
    GameSession.setVolume(volume);
  }

  public final HashMap createHashMap()
  {
    return new HashMap();
  }

  public final int stringWidth(String text)
  {
    return AudioManager.getInstance().measure(text);
  }

  public final SoundPlayer createSound(String filePath)
  {
	  // Only the last path segment is kept, so "sfx/hit.ogg" becomes "hit.ogg", appended after
	  // asset codes 6 and 10 to form the load path; any exception is printed and null returned.
	  SoundPlayer sound = null;
	  try
	  {
		  String fileName = filePath.contains("/") ? filePath
				  .substring(filePath.lastIndexOf("/") + 1) : filePath;
			StringBuilder pathBuilder = new StringBuilder();
			pathBuilder = AssetLoader.appendCode(pathBuilder, (byte)6);
			pathBuilder = AssetLoader.appendCode(pathBuilder, (byte)10);
			pathBuilder = AssetLoader.finishPath(pathBuilder,
					fileName);
			sound = GameSession.loadSound(pathBuilder);
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	  return sound;
  }

  public final SoundPlayer createMusic(String filePath)
  {
	  // Same path building as createSound; only the final loadMusic call differs.
	  SoundPlayer music = null;
	  try
	  {
		  String fileName = filePath.contains("/") ? filePath
				  .substring(filePath.lastIndexOf("/") + 1) : filePath;
			StringBuilder pathBuilder = new StringBuilder();
			pathBuilder = AssetLoader.appendCode(pathBuilder, (byte)6);
			pathBuilder = AssetLoader.appendCode(pathBuilder, (byte)10);
			pathBuilder = AssetLoader.finishPath(pathBuilder,
					fileName);
			music = GameSession.loadMusic(pathBuilder);
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	  return music;
  }

  /**
   * Each calendar getter builds a new Calendar in the default time zone, so the same millis can
   * give different fields under different zones.
   */
  public final int getYear(long millis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(1);
  }

  public final int getMonth(long millis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    // Field 2 is Calendar.MONTH, counted from 0, so adding 1 reports March as 3.
    return 1 + calendar.get(2);
  }

  public final int getDay(long millis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(5);
  }

  public final int getHour(long millis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(11);
  }

  public final int getMinute(long millis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(12);
  }

  public final int getSecond(long millis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(13);
  }

  public final int getWeek(long millis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    // Field 7 is Calendar.DAY_OF_WEEK, Sunday 1 through Saturday 7; subtracting 1 gives Sunday 0
    // through Saturday 6.
    return calendar.get(7) - 1;
  }

  /**
   * Returns at once; LocalDayTask later gives the callback today's UTC midnight in milliseconds.
   */
  public final void getCurrentDayFromLocal(String callbackName)
  {
    ResultCallback callback = jsBridge.newObjectBridge(callbackName);
    Thread thread = new Thread(new LocalDayTask(this, callback));
    thread.start();
  }

  public final void getCurrentMillionSecondsFromLocal(String callbackName)
  {
    ResultCallback callback = jsBridge.newObjectBridge(callbackName);
    Thread thread = new Thread(new CurrentMillisTask(this, callback));
    thread.start();
  }

  /**
   * The network variants follow the same pattern, so any wait inside FileHelper.getNetworkTime
   * happens on the new thread, not the caller's.
   */
  public final void getCurrentDayFromNetwork(String callbackName)
  {
    ResultCallback callback = jsBridge.newObjectBridge(callbackName);
    Thread thread = new Thread(new NetworkDayTask(this, callback));
    thread.start();
  }

  public final void getCurrentMillionSecondsFromNetwork(String callbackName)
  {
    ResultCallback callback = jsBridge.newObjectBridge(callbackName);
    Thread thread = new Thread(new NetworkMillisTask(this, callback));
    thread.start();
  }

  public final long currentTimeMillis()
  {
    return System.currentTimeMillis();
  }

  public final int separateLongLow(long value)
  {
    return MathUtil.low(value);
  }

  public final int separateLongHigh(long value)
  {
    return MathUtil.high(value);
  }

  public final long combineLong(int first, int second)
  {
    return MathUtil.combine(first, second);
  }

  public final int getRandomInt(int min, int max)
  {
    return MathUtil.randomInt(min, max);
  }

  public final String[] split(String text, String regex)
  {
    // String.split treats regex as a regular expression and drops trailing empty strings, so
    // splitting "a.b" needs "\\." and "a,b,," on "," gives two items.
    return text.split(regex);
  }

  public final String replace(String text, String target, String replacement)
  {
    // String.replace matches target literally and replaces every occurrence.
    return text.replace(target, replacement);
  }

  public final int getCpuMaxMhz()
  {
    return CpuInfo.getMaxMhz();
  }

  public final DataInputStream newDataInputStream(String fileName)
  {
    DataInputStream dis = null;
    String baseDir = RecordStorage.getBaseDir();
    File file = new File(baseDir + fileName);
    // A name such as "../x" that resolves outside the base directory returns null before any file
    // is opened.
    if (!isWithinDir(baseDir, file)) {
    	return null;
    }
    // The caller owns any returned stream and must close it.
    if (file.exists()) {
    	try {
			FileInputStream fis = new FileInputStream(file);
			dis = new DataInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dis = null;
		}
    } else if (GameConfig.externalRecords) {
    	byte[] data = getApplication().readFile("/record/", fileName);
    	if (data != null) {
    		ByteArrayInputStream bais = new ByteArrayInputStream(data);
    		dis = new DataInputStream(bais);
    	}
    }
    return dis;
  }

  /**
   * Picks the limiting directory from the shape of baseDir: null or empty means the working
   * directory, a trailing separator means baseDir itself, and anything else is a filename prefix
   * whose parent directory is the limit.
   */
  private static boolean isWithinDir(String baseDir, File file)
  {
    try
    {
      File baseFile;
      if (baseDir == null || baseDir.isEmpty())
        baseFile = new File(".");
      else if (baseDir.endsWith("/") || baseDir.endsWith(File.separator))
        baseFile = new File(baseDir);
      else
        baseFile = new File(baseDir).getAbsoluteFile().getParentFile();
      if (baseFile == null)
        baseFile = new File(".");
      // Canonical paths resolve ".." and symbolic links, and any IOException while resolving
      // counts as outside.
      String base = baseFile.getCanonicalPath();
      String path = file.getCanonicalPath();
      // The trailing separator stops "/data2/x" from passing a plain prefix test against base
      // "/data".
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return path.equals(base) || path.startsWith(prefix);
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public final RecordOutputStream newDataOutputStream(String filePath)
  {
    return new RecordOutputStream(filePath);
  }

  /**
   * Opens fileName relative to the working directory, not the record base; on failure the error is
   * printed and an empty or partly filled Properties is returned.
   */
  public final Properties newProperties(String fileName)
  {
    Properties properties = new Properties();
    FileInputStream fileInputStream = null;
    try
    {
      fileInputStream = new FileInputStream(fileName);
      properties.load(fileInputStream);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (fileInputStream != null)
      {
        try
        {
          fileInputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return properties;
  }

  public final boolean showQRcode(byte[] data)
  {
    return getApplication().verifySignature(data);
  }

  public final void scanQRcode(String callbackName)
  {
    // The named callback is wrapped through jsBridge and handed to the application's
    // requestPermissions.
    ResultCallback callback = jsBridge.newObjectBridge(callbackName);
    getApplication().requestPermissions(callback);
  }
}
