/*
 * Lets callers read the stored referrer without a Context, using the one kept by init.
 */
package com.ky.jellyboom;

import android.content.Context;

public class ReferrerHelper {
  private static Context sContext;
  public static void init(Context context) {
    sContext = context;
  }
  
  public static String getReferrerString() {
    return EventTrackerPrefs.getReferrerString(sContext);
  }

}
