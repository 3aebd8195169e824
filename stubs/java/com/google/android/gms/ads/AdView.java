// Stand-in for AdMob's banner: a plain coloured strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
  public AdView(Context context) {
    super(context);
    setBackgroundColor(0xFF285AA0);
    setHeight(Math.round(50 * getResources().getDisplayMetrics().density));
  }

  public void setAdUnitId(String adUnitId) {}
  /**
   * Loads nothing, unlike AdMob's network fetch.
   */
  public void loadAd(AdRequest request) {}
  public void resume() {}
  public void pause() {}
  public void destroy() {}
}
