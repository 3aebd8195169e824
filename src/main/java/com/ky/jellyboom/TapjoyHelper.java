/*
 * Opens Tapjoy's offer wall, but only once the activity saved by init reports a Tapjoy connection.
 */
package com.ky.jellyboom;

import com.tapjoy.TapjoyConnect;

public class TapjoyHelper {
  private static AppActivity sActivity;
  public static void init(AppActivity activity) {
    sActivity = activity;
  }

  // The game's call.
  public static void showOffers() {
    if (sActivity.isTapjoyConnected()) {
      TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }
  }
}
