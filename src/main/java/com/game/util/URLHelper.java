/*
 * Opens a URL with a view intent through the context that init saves; init must run first.
 */
package com.game.util;

import android.content.*;
import android.net.Uri;

public class URLHelper {
  private static Context sContext;
  public static void init(Context context) {
    sContext = context;
  }

  public static void openURL(String url) {
    sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
