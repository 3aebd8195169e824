// Stand-in for AdMob's interstitial: loads at once and shows as a plain full-screen dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
  private final Context mContext;
  private boolean mLoaded;

  public InterstitialAd(Context context) { mContext = context; }

  public void setAdUnitId(String adUnitId) {}

  public void loadAd(AdRequest request) { mLoaded = true; }

  public boolean isLoaded() { return mLoaded; }

  public void show() {
    mLoaded = false;
    new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
  }
}
