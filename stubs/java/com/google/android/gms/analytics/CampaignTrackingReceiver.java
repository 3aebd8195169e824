// Stand-in for Google Analytics' referrer receiver: tracks nothing.
package com.google.android.gms.analytics;

import android.content.*;

public class CampaignTrackingReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {}
}
