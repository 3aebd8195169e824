/*
 * Asks the web service, off the UI thread, for the latest version code; if it exceeds the
 * installed one, a dialog on the UI thread offers Update, which calls RateHelper.rate. A failed
 * request or a reply that isn't an integer is only printed.
 */
package com.game.updatechecker;

import android.app.*;

import com.game.rate.RateHelper;
import com.game.util.HttpHelper;

public class UpdateCheckerHelper {
  public static void init(Activity activity) {
    HttpHelper.BACKGROUND.execute(() -> {
      try {
        int latest = Integer.parseInt(HttpHelper.request(activity, "version", null).trim());
        if (latest > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
          activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
              .setMessage("A new version is available.")
              .setPositiveButton("Update", (dialog, which) -> RateHelper.rate(activity))
              .show());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }
}
