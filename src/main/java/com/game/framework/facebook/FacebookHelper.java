/*
 * Holds one Facebook UiLifecycleHelper for the game's activity and passes the activity's lifecycle
 * callbacks and activity results on to it. init must run first, with the activity, since every
 * other method calls the helper it creates; each passes its arguments unchanged to the helper
 * method of the same name.
 */
package com.game.framework.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.UiLifecycleHelper;

public class FacebookHelper {
  private static final FacebookHelper sInstance = new FacebookHelper();
  private UiLifecycleHelper mUiHelper;

  public static FacebookHelper getInstance() {
    return sInstance;
  }

  public void init(Activity activity) {
    mUiHelper = new UiLifecycleHelper(activity);
  }

  public void onCreate(Bundle savedInstanceState) {
    mUiHelper.onCreate(savedInstanceState);
  }

  public void onResume() {
    mUiHelper.onResume();
  }

  public void onPause() {
    mUiHelper.onPause();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    mUiHelper.onActivityResult(requestCode, resultCode, data);
  }

  public void onSaveInstanceState(Bundle outState) {
    mUiHelper.onSaveInstanceState(outState);
  }

  public void onStop() {
    mUiHelper.onStop();
  }

  public void onDestroy() {
    mUiHelper.onDestroy();
  }
}
