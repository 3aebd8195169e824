package com.ky.jellyboom;

import android.content.Context;
import android.util.Log;

import com.game.util.HttpHelper;
import com.ky.framework.SecureString;

import java.io.File;
import java.nio.file.Files;

public class CrashDumpUploader {
  private static final CrashDumpUploader sInstance = new CrashDumpUploader();

  public static CrashDumpUploader getInstance() {
    return sInstance;
  }

  // Sends the dumps left in the dumps folder to the maker's service; one that fails stays for the next start.
  public void checkAndUpload(final Context context) {
    HttpHelper.BACKGROUND.execute(() -> {
      File[] dumps = new File(context.getFilesDir(), "dumps").listFiles();
      for (int i = 0; dumps != null && i < dumps.length; i++) {
        try {
          HttpHelper.request(context, "dump?name=" + SecureString.urlEncode(dumps[i].getName()),
              Files.readAllBytes(dumps[i].toPath()));
          dumps[i].delete();
        } catch (Exception e) {
          Log.w("CrashDumpUploader", "Upload of " + dumps[i] + " failed: " + e);
        }
      }
    });
  }
}
