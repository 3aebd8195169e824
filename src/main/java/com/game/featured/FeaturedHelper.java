/*
 * Fetches a featured game's package and title from the web service on the background thread, for
 * quit to offer. retrieveFeaturedInfo must run first, since quit uses the activity and icon it
 * saves. Before a reply arrives, or after a failed request, quit ends the game at once: through
 * the custom handler when one is set, else by finishing the activity.
 */
package com.game.featured;

import android.app.*;

import com.game.util.*;

public class FeaturedHelper {
  private static final FeaturedHelper sInstance = new FeaturedHelper();

  private FeaturedQuitHandler mQuitHandler;
  private Activity mActivity;
  private int mIconId;
  /**
   * Volatile because the background thread writes it and the UI thread reads it.
   */
  private volatile String[] mFeatured; // the featured game's package, then its title

  public static FeaturedHelper getInstance() {
    return sInstance;
  }

  public void setCustomQuitHandler(FeaturedQuitHandler handler) {
    mQuitHandler = handler;
  }

  public void retrieveFeaturedInfo(Activity activity, int iconId) {
    mActivity = activity;
    mIconId = iconId;
    HttpHelper.BACKGROUND.execute(() -> {
      try {
        mFeatured = HttpHelper.request(activity, "featured", null).trim().split("\n");
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  // The game's call to quit: offers the featured game, if one came, beside Quit.
  public void quit() {
    mActivity.runOnUiThread(() -> {
      String[] featured = mFeatured;
      if (featured == null) {
        quitGame();
        return;
      }
      new AlertDialog.Builder(mActivity)
          .setIcon(mIconId)
          .setTitle(featured[1])
          .setPositiveButton("Get it", (dialog, which) -> URLHelper.openURL("market://details?id=" + featured[0]))
          .setNegativeButton("Quit", (dialog, which) -> quitGame())
          .show();
    });
  }

  private void quitGame() {
    if (mQuitHandler != null) {
      mQuitHandler.quit();
    } else {
      mActivity.finish();
    }
  }
}
