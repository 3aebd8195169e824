package com.game.updatechecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.game.util.HttpHelper;
import com.game.util.URLHelper;

public class UpdateCheckerHelper {
  // Offers the store page when the maker's service knows a version newer than the installed one.
  public static void init(final Activity activity) {
    HttpHelper.BACKGROUND.execute(() -> {
      try {
        int latest = Integer.parseInt(HttpHelper.request(activity, "version", null).trim());
        if (latest > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
          activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
              .setMessage("A new version is available.")
              .setPositiveButton("Update", (dialog, which) ->
                  URLHelper.openURL("market://details?id=" + activity.getPackageName()))
              .setNegativeButton("Later", null)
              .show());
        }
      } catch (Exception e) {
        Log.w("UpdateCheckerHelper", "Update check failed: " + e);
      }
    });
  }
}
