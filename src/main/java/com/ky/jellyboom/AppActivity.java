/*
 * Main game activity built on the offline purchase base class. onCreate hands this activity to the
 * static helpers, sets up ads, analytics and Facebook, and starts a Tapjoy connection whose
 * callbacks set isConnected. The lifecycle overrides forward resume, pause, stop, destroy and
 * saved state to the ad and Facebook helpers, and they touch Tapjoy only after a successful
 * connect. Tapjoy point reports and quit requests reach native game code through runOnGLThread,
 * while finished purchases call native code directly. hideSystemUI keeps the GL surface full
 * screen and is reapplied whenever focus returns.
 */
package com.ky.jellyboom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.game.admob.AdBannerHelper;
import com.game.featured.FeaturedHelper;
import com.game.featured.FeaturedQuitHandler;
import com.game.featured.Interstitial;
import com.game.framework.facebook.FacebookHelper;
import com.game.rate.RateHelper;
import com.game.updatechecker.UpdateCheckerHelper;
import com.game.util.URLHelper;
import com.ky.framework.SecureString;
import com.ky.framework.billing.PurchaseOfflineActivity;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyNotifier;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.util.Hashtable;

public class AppActivity extends PurchaseOfflineActivity implements TapjoyNotifier {

  private static final String base64EncodedPublicKey = "BILLING_PUBLIC_KEY_PLACEHOLDER";
  /**
   * onActivityResult uses this code to route results: a matching code goes to the purchase base
   * class and every other code goes to Facebook.
   */
  private static final int RC_REQUEST = 10001; 
  
  /**
   * Set only by the connect callbacks and false until one of them fires. onResume and onPause
   * check it before calling getTapjoyConnectInstance.
   */
  private boolean isConnected = false;
  
  public AppActivity() {
    super(base64EncodedPublicKey, RC_REQUEST);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // ReferrerHelper, StorageHelper and SecureString read what their init stores, so these calls
    // come before any use of them. StorageHelper.init also creates the datas folder.
    ContextHelper.init(this);
    RateHelper.init(this);
    URLHelper.init(this);
    MobClickCppHelper.init(this);
    PreferencesHelper.init(this);
    ReferrerHelper.init(this);
    StorageHelper.init(this);
    SecureString.init(this);
    
    UpdateCheckerHelper.init(this);
    TapjoyHelper.init(this);
    FacebookHelper.getInstance().init(this);
    FacebookHelper.getInstance().onCreate(savedInstanceState);
    AdBannerHelper.init(this, getString(R.string.adbanner_id));
    
    Interstitial.init(this, getString(R.string.interstitial_id));
    Interstitial.addAd("inmobi", "INMOBI_APP_ID_PLACEHOLDER");
    Interstitial.addAd("mm", "MM_APP_ID_PLACEHOLDER");
    Interstitial.addAd("applovin", "");
    
    try {      
      // If the connect request throws, the error is caught, the activity still starts and
      // isConnected stays false.
      Hashtable<String, String> connectFlags = new Hashtable<String, String>();
      connectFlags.put("disable_persistent_ids", "true");
      connectFlags.put("enable_logging", "false");
      TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "TAPJOY_APP_ID_PLACEHOLDER",
          "TAPJOY_SECRET_KEY_PLACEHOLDER", connectFlags, new TapjoyConnectNotifier(){
        @Override
        public void connectSuccess() {
          isConnected = true;
        }
        @Override
        public void connectFail() {
          isConnected = false;
        }
      });     
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    
    // Native quit code runs on the GL thread rather than on the thread that calls quit.
    FeaturedHelper.getInstance().setCustomQuitHandler(new FeaturedQuitHandler() {
      @Override
      public void quit() {
        runOnGLThread(new Runnable() {
          @Override
          public void run() {
            nativeQuitGame();
          }
        });
      }
    });
    
    // Volume keys control the music stream while this activity is in front.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    hideSystemUI();
  }
  
  /**
   * removeCallbacks before postDelayed keeps at most one pending rehide.
   */
  Handler hideSystemUiHandler = new Handler();
  private final Runnable hideSystemUiCallback = new Runnable() {
    @Override
    public void run() {
      hideSystemUI();
    }
  };
  
  /**
   * On API 19 and up, the second setSystemUiVisibility call replaces the low-profile flag with the
   * full immersive set, because the call sets the whole flag value.
   */
  @SuppressLint("NewApi")
  private void hideSystemUI() {
    // Set the IMMERSIVE flag.
    // Set the content to appear under the system bars so that the content
    // doesn't resize when the system bars hide and show.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      getGLSurfaceView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
      getGLSurfaceView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
          | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
      );
    // Hide the system bars again shortly after they become visible.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      getGLSurfaceView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
        public void onSystemUiVisibilityChange(int visibility) {
          // When the bars come back and neither the sticky nor the hide-navigation flag is set,
          // the flags are reapplied after 1000 ms.
          if ((visibility & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) == 0) {
            hideSystemUiHandler.removeCallbacks(hideSystemUiCallback);
            hideSystemUiHandler.postDelayed(hideSystemUiCallback, 1000);
          }
        }
      });
    }
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reapplying on focus gain restores full screen, for example after a dialog closes.
    if(hasFocus) {
      hideSystemUI();
    }
  }
         
  @Override
  protected void onResume() {
    super.onResume();
    AdBannerHelper.onResume();
    FacebookHelper.getInstance().onResume();
    // getTapPoints(this) reports back through getUpdatePoints or getUpdatePointsFailed.
    if(isConnected) {
      TapjoyConnect.getTapjoyConnectInstance().appResume();
      TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
    }
  }
  
  @Override
  protected void onPause() {
    AdBannerHelper.onPause();
    FacebookHelper.getInstance().onPause();
    if(isConnected) {
      TapjoyConnect.getTapjoyConnectInstance().appPause();
    }
    super.onPause();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Tapjoy and Facebook results share this method, and RC_REQUEST alone decides which handler
    // gets the result.
    if (requestCode != RC_REQUEST) {
      FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
  
  @Override
  protected void onDestroy() {
    AdBannerHelper.onDestroy();
    FacebookHelper.getInstance().onDestroy();
    super.onDestroy();
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    FacebookHelper.getInstance().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    // Each start checks for crash dumps to upload and refreshes the featured info.
    CrashDumpUploader.getInstance().checkAndUpload(getApplicationContext());
    FeaturedHelper.getInstance().retrieveFeaturedInfo(this, R.drawable.self);
  }
  
  @Override
  protected void onStop() {
    FacebookHelper.getInstance().onStop();
    super.onStop();
  }
  
  /**
   * Grants only the growth over the cached total local_tap_points, where -1 means nothing is
   * stored yet. Cache 10 and Tapjoy 15 store 15 and grant 5. Cache -1 and 7 grant 7. Cache -1 and
   * 0 grant nothing. Cache 15 and 12 grant nothing and keep 15.
   */
  @Override
  public void getUpdatePoints(String currencyName, final int tapjoyValue) {
    runOnGLThread(new Runnable() {
      public void run() {
        final int cacheTapPoints = PreferencesHelper.getIntForKey("local_tap_points", -1);
        int value = 0;
        if(cacheTapPoints < tapjoyValue) {
          if(cacheTapPoints >= 0) {
            PreferencesHelper.setIntForKey("local_tap_points", tapjoyValue);
            value = tapjoyValue - cacheTapPoints;
          } else if(tapjoyValue > 0) {
            PreferencesHelper.setIntForKey("local_tap_points", tapjoyValue);
            value = tapjoyValue;
          }
        }
        if(value > 0) {
          nativeGetFreeCrystal(value);
        }
      }
    });
  }
  
  /**
   * A failure leaves the cache unchanged, so the next successful report grants the whole gap.
   */
  @Override
  public void getUpdatePointsFailed(String error) {
  }
  
  /**
   * The payload holds the crystal count. An empty or non-numeric payload gives 0, and nativeOnBuy
   * is still called.
   */
  @Override
  protected void buyItemFinished(final String itemId, final String orderId, final String payload) {
    int crystal = 0;
    if(0 < payload.length()) {
      try {
        crystal = Integer.parseInt(payload);
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }
    nativeOnBuy(itemId, orderId, crystal);
  }
  
  @Override
  protected void queryInventoryStarted() {

  }
  
  @Override
  protected void queryInventoryFinished(boolean success) {
    
  }
  
  @Override
  protected void logPurchase(String itemId, String orderId) {
    
  }

  /**
   * Reports the result of the last connect callback, or false if none has fired.
   */
  public boolean isTapjoyConnected() {
    return isConnected;
  }
  
  /**
   * Receives only the gained points, never the total, and is called only when that gain is above
   * 0.
   */
  private native void nativeGetFreeCrystal(final int offerValue);
  private native void nativeOnBuy(final String product, final String orderId, final int crystal);
  private native void nativeQuitGame();
}
