/*
 * Uploads, on the background thread, each file in the app's dumps folder as a request body named
 * by its URL-encoded file name. A file is deleted only once its request returns without an
 * exception. With no dumps folder, nothing is sent.
 */
package com.ky.jellyboom;

import android.content.Context;

import com.game.util.HttpHelper;
import com.ky.framework.SecureString;

import java.io.File;
import java.nio.file.Files;

public class CrashDumpUploader {
  private static final CrashDumpUploader sInstance = new CrashDumpUploader();

  public static CrashDumpUploader getInstance() {
    return sInstance;
  }

  // A dump that the service doesn't take stays for the next start.
  public void checkAndUpload(Context context) {
    HttpHelper.BACKGROUND.execute(() -> {
      File[] dumps = new File(context.getFilesDir(), "dumps").listFiles();
      for (int i = 0; dumps != null && i < dumps.length; i++) {
        try {
          HttpHelper.request(context, "dump?name=" + SecureString.urlEncode(dumps[i].getName()),
              Files.readAllBytes(dumps[i].toPath()));
          dumps[i].delete();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
}
