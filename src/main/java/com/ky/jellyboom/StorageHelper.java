/*
 * Builds file paths under the external files directory for sounds and level data. init stores the
 * Context and creates the datas folder, and it must run first because every other method reads
 * sContext. getSoundPath falls back to the bare name when no external file exists, while
 * getLevelPathIfExist returns an empty string instead.
 */
package com.ky.jellyboom;

import android.content.Context;

import java.io.File;

public class StorageHelper {
  private static Context sContext;
  public static void init(Context context)
  {
    sContext = context;

    File levelRootDir = new File(sContext.getExternalFilesDir(null), "datas");
    if (!levelRootDir.exists()) {
      levelRootDir.mkdirs();
    }
  }
  
  public static String getSoundPath(String name) {
    File file = new File(sContext.getExternalFilesDir(null), name);
    if (file.exists()) {
      return file.getAbsolutePath();
    } else {
      return name;
    }
  }
  
  public static String getLevelPath(String name) {
    File file = new File(sContext.getExternalFilesDir(null), "datas/" + name);
    return file.getAbsolutePath();
  }
  
  public static String getLevelPathIfExist(String name) {
    File file = new File(sContext.getExternalFilesDir(null), "datas/" + name);
    if (file.exists()) return file.getAbsolutePath();
    return "";
  }
  
  public static void clearLevelsData() {
    File levelRootDir = new File(sContext.getExternalFilesDir(null), "datas");
    String fileList[] = levelRootDir.list();
    if (fileList == null) return;
    // Only entries directly inside datas are deleted, and File.delete leaves any non-empty
    // subfolder in place.
    for (int i = 0; i < fileList.length; i++) {
      new File(levelRootDir, fileList[i]).delete();
    }
  }
}
