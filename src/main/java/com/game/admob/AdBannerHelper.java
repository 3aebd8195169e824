/*
 * Puts an AdMob banner at the bottom of the activity, requests its first ad at once, and passes
 * the activity's resume, pause and destroy on to it; init must come first, since the other calls
 * use the view it stores.
 */
package com.game.admob;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.*;

public class AdBannerHelper {
  private static AdView sAdView;

  public static void init(Activity activity, String adUnitId) {
    sAdView = new AdView(activity);
    sAdView.setAdUnitId(adUnitId);
    activity.addContentView(sAdView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    sAdView.loadAd(new AdRequest.Builder().build());
  }

  public static void onResume() {
    sAdView.resume();
  }

  public static void onPause() {
    sAdView.pause();
  }

  public static void onDestroy() {
    sAdView.destroy();
  }
}
