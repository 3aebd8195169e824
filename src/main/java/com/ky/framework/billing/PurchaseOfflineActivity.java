/*
 * Base activity for Play in-app billing, API version 3. On create it binds the Play billing
 * service; once connected it delivers every owned purchase, and buyItem's results return to
 * onActivityResult under the constructor's request code. Delivering checks the RSA signature
 * against the constructor's public key, then logs and consumes the purchase, and calls the
 * subclass's buyItemFinished only when consuming succeeds.
 */
package com.ky.framework.billing;

import android.app.PendingIntent;
import android.content.*;
import android.os.*;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import java.security.*;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

public abstract class PurchaseOfflineActivity extends Cocos2dxActivity {
  /**
   * Set by the latest onCreate; buyItem reaches the activity through it.
   */
  private static PurchaseOfflineActivity sInstance;
  private final String mPublicKey;
  private final int mRequestCode;
  private IInAppBillingService mService;

  private final ServiceConnection mConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      mService = IInAppBillingService.Stub.asInterface(binder);
      queryInventoryStarted();
      // Owned items are ones bought and not yet consumed, so a purchase left unconsumed earlier is
      // delivered here.
      Bundle owned = mService.getPurchases(3, getPackageName(), "inapp", null);
      ArrayList<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      boolean success = owned.getInt("RESPONSE_CODE") == 0;
      // The data and signature lists pair by index; after a failed response nothing is delivered.
      for (int i = 0; success && i < purchases.size(); i++) deliver(purchases.get(i), signatures.get(i));
      queryInventoryFinished(success);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      mService = null;
    }
  };

  public PurchaseOfflineActivity(String base64PublicKey, int requestCode) {
    mPublicKey = base64PublicKey;
    mRequestCode = requestCode;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sInstance = this;
    Intent service = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    bindService(service.setPackage("com.android.vending"), mConnection, BIND_AUTO_CREATE);
  }

  // The game's call; the payload comes back to buyItemFinished.
  public static void buyItem(String itemId, String payload) {
    sInstance.runOnUiThread(() -> sInstance.purchase(itemId, payload));
  }

  private void purchase(String itemId, String payload) {
    try {
      // Before the service connects, the buy is only logged and dropped, as every failure here is.
      if (mService == null) throw new IllegalStateCheckException("billing is not set up");
      Bundle buy = mService.getBuyIntent(3, getPackageName(), itemId, "inapp", payload);
      PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
      // Play gives no BUY_INTENT when it refuses; for example, code 1 logs "Purchase of crystals
      // failed: refused: 1".
      if (buyIntent == null) throw new IllegalStateCheckException("refused: " + buy.getInt("RESPONSE_CODE"));
      startIntentSenderForResult(buyIntent.getIntentSender(), mRequestCode, new Intent(), 0, 0, 0);
    } catch (Exception e) {
      Log.e("PurchaseOffline", "Purchase of " + itemId + " failed: " + e.getMessage());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes go to the superclass; a buy with this code that isn't RESULT_OK is
    // ignored.
    if (requestCode != mRequestCode) {
      super.onActivityResult(requestCode, resultCode, data);
    } else if (resultCode == RESULT_OK) {
      deliver(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
    }
  }

  private void deliver(String purchaseData, String signature) {
    try {
      Signature check = Signature.getInstance("SHA1withRSA");
      // A wrong signature or a bad key throws, so the purchase is dropped unconsumed.
      check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey))));
      check.update(purchaseData.getBytes());
      if (!check.verify(Base64.decode(signature))) throw new SecurityException("wrong signature");
      JSONObject purchase = new JSONObject(purchaseData);
      String itemId = purchase.getString("productId");
      // A missing orderId or payload becomes an empty string instead of failing.
      String orderId = purchase.optString("orderId");
      logPurchase(itemId, orderId);
      // Delivered only on a 0 (OK) reply; otherwise the item stays owned and comes back the next
      // time the service connects.
      if (mService.consumePurchase(3, getPackageName(), purchase.getString("purchaseToken")) == 0) {
        buyItemFinished(itemId, orderId, purchase.optString("developerPayload"));
      }
    } catch (Exception e) {
      Log.w("PurchaseOffline", "Purchase dropped: " + e);
    }
  }

  /**
   * Empty hooks: one pair around the owned-purchase query, and one for each verified purchase
   * before it is consumed.
   */
  protected void queryInventoryStarted() {
  }

  protected void queryInventoryFinished(boolean success) {
  }

  protected void logPurchase(String itemId, String orderId) {
  }

  protected abstract void buyItemFinished(String itemId, String orderId, String payload);
}
