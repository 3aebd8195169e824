/*
 * Keeps one Context in a static field; getContext returns null until init runs.
 */
package com.ky.jellyboom;

import android.content.Context;

public class ContextHelper {
  private static Context CONTEXT_INSTANCE;
  public static void init(Context context) {
    CONTEXT_INSTANCE = context;
  }
  public static Context getContext() {
    return CONTEXT_INSTANCE;
  }
}
