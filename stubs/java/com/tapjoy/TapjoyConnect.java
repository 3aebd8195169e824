// Stand-in for Tapjoy's offer wall: it connects, and no offer is ever completed.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
  private static TapjoyConnect sInstance;

  public static void requestTapjoyConnect(Context context, String appId, String secretKey,
      Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
    sInstance = new TapjoyConnect();
    // Succeeds at once, ignoring the ids, unlike Tapjoy's network connect.
    notifier.connectSuccess();
  }

  public static TapjoyConnect getTapjoyConnectInstance() { return sInstance; }

  public void getTapPoints(TapjoyNotifier notifier) {
    notifier.getUpdatePoints("points", 0);
  }

  public void appResume() {}
  public void appPause() {}
  public void showOffers() {}
}
