/*
 * Keeps one AdMob interstitial loaded: init requests the first, and show, on the UI thread,
 * displays it only once it has loaded, then requests the next at once. Every request carries the
 * bundle of network app ids that addAd fills. init must run before show.
 */
package com.game.featured;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.*;

public class Interstitial {
  private static Activity sActivity;
  private static InterstitialAd sInterstitial;
  private static final Bundle sNetworks = new Bundle();

  public static void init(Activity activity, String adUnitId) {
    sActivity = activity;
    sInterstitial = new InterstitialAd(activity);
    sInterstitial.setAdUnitId(adUnitId);
    sInterstitial.loadAd(newRequest());
  }

  public static void addAd(String network, String appId) {
    sNetworks.putString(network, appId);
  }

  // The game's call.
  public static void show() {
    sActivity.runOnUiThread(() -> {
      if (sInterstitial.isLoaded()) {
        sInterstitial.show();
        sInterstitial.loadAd(newRequest());
      }
    });
  }

  private static AdRequest newRequest() {
    return new AdRequest.Builder().addNetworkExtras(sNetworks).build();
  }
}
