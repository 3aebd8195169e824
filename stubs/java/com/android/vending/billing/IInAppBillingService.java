// Stand-in for Google Play billing (v3): it answers unpaid, owning nothing and cancelling every buy.
package com.android.vending.billing;

import android.os.*;

import java.util.ArrayList;

public class IInAppBillingService {
  public static class Stub {
    public static IInAppBillingService asInterface(IBinder binder) { return new IInAppBillingService(); }
  }

  public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
    Bundle owned = new Bundle();
    // Play also returns RESPONSE_CODE and signatures; here the missing code reads as 0.
    owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
    return owned;
  }

  public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
    Bundle buy = new Bundle();
    buy.putInt("RESPONSE_CODE", 1); // BILLING_RESPONSE_RESULT_USER_CANCELED
    return buy;
  }

  public int consumePurchase(int apiVersion, String packageName, String purchaseToken) { return 0; }
}
