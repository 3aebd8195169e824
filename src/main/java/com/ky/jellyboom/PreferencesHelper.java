/*
 * Reads and writes ints in the app's default shared preferences, opened by init, which must run
 * first; each write commits synchronously, blocking until it is stored.
 */
package com.ky.jellyboom;

import android.content.*;
import android.preference.PreferenceManager;

public class PreferencesHelper {
  private static SharedPreferences sPreferences;
  public static void init(Context context) {
    sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static int getIntForKey(String key, int defaultValue) {
    return sPreferences.getInt(key, defaultValue);
  }

  public static void setIntForKey(String key, int value) {
    sPreferences.edit().putInt(key, value).commit();
  }
}
