/*
 * Stores numbered byte records as one file each under the storage directory's record folder, using
 * static state shared by every caller. setBaseDir must run before open, because open's first call
 * creates the directory from baseDir. open also sets the file extension that every later path
 * uses. write, read, exists2 and delete each map an index to its file through pathFor.
 */
package com.talvebex.queues.resources;

import com.talvebex.queues.entry.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordStorage
{
  private static RecordStorage instance;
  private static String baseDir = null;
  private static String extension = null;

  private RecordStorage()
  {
    File baseDirFile = new File(baseDir);
    if (!baseDirFile.exists()) baseDirFile.mkdirs();
  }

  public static void setBaseDir(Application application)
  {
    baseDir = application.getStorageDir() + "/record/";
  }

  public static RecordStorage open(String extension) {
    if (instance == null) instance = new RecordStorage();

    // Each call replaces the shared extension, so the latest open decides which files all callers
    // address.
    RecordStorage.extension = extension;
    return instance;
  }

  public static String getBaseDir()
  {
    return baseDir;
  }

  public static void write(int index, byte[] data, int length) throws IOException {
    File file = new File(pathFor(index));
    // Any earlier file is removed first, so the record holds exactly the first length bytes of
    // data.
    if (file.exists()) file.delete();

    file.createNewFile();
    FileOutputStream out = new FileOutputStream(file);
    try {
      out.write(data, 0, length);
    } finally {
      out.close();
    }
  }

  public static void delete(int index) {
    File file = new File(pathFor(index));
    if (file.exists()) file.delete();
  }

  public static boolean exists2(int index) {
    File file = new File(pathFor(index));
    return file.exists();
  }

  public static byte[] read(int index) throws IOException {
    byte[] data = null;

    // Returns null when no file exists for the index.
    File file = new File(pathFor(index));
    if (file.exists())
    {
      FileInputStream inputStream = new FileInputStream(file);
      try {
        data = new byte[inputStream.available()];
        inputStream.read(data);
      } finally {
        inputStream.close();
      }
    }

    return data;
  }

  private static String pathFor(int index)
  {
    // Example: storage dir /data, index 3 and extension .rec give /data/record/3.rec.
    return baseDir + index + extension;
  }

  /**
   * After reset, setBaseDir must run again before the next open.
   */
  public static void reset() {
    instance = null;
    extension = null;
    baseDir = null;
  }
}
