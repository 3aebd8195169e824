/*
 * Stores the referrer string in the private SharedPreferences file et_data under the key ref. Both
 * accessors are synchronized on the class and open the preferences lazily on first use. The getter
 * returns an empty string until a save has run, and the save writes synchronously with commit.
 */
package com.ky.jellyboom;

import android.content.Context;
import android.content.SharedPreferences;

public class EventTrackerPrefs {
  protected static final String DATA_FILE_NAME = "et_data";
  protected static final String DATA_REFERRER_STRING_KEY = "ref";

  private static SharedPreferences _eventTrackerPrefs = null;
  
  private static void ensureInit(Context context) {
    if(_eventTrackerPrefs == null) {
      _eventTrackerPrefs = context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
    }
  }
  
  public synchronized static String getReferrerString(Context context) {
    ensureInit(context);
    return _eventTrackerPrefs.getString(DATA_REFERRER_STRING_KEY, "");
  }

  protected synchronized static void saveReferrerString(Context context, String referrerString) {
    ensureInit(context);
    SharedPreferences.Editor editor = _eventTrackerPrefs.edit();
    editor.putString(DATA_REFERRER_STRING_KEY, referrerString);
    editor.commit();
  }
}
