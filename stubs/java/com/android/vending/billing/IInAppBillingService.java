// Stand-in for Google Play's In-app Billing service (v3). It answers unpaid: nothing is owned and every buy
// is cancelled.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class IInAppBillingService {
  public static class Stub {
    public static IInAppBillingService asInterface(IBinder binder) {
      return new IInAppBillingService();
    }
  }

  public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
    Bundle owned = new Bundle();
    owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
    owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
    return owned;
  }

  public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
    Bundle buy = new Bundle();
    buy.putInt("RESPONSE_CODE", 1); // BILLING_RESPONSE_RESULT_USER_CANCELED
    return buy;
  }

  public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
    return 0;
  }
}
