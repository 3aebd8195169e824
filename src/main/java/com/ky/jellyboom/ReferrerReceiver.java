/*
 * Handles the install referrer broadcast. Utils filters and parses the referrer, the receiver
 * keeps utm_source and utm_medium as "source/medium" (for example "google/cpc") and saves that
 * through EventTrackerPrefs. A missing parameter becomes empty, so a referrer with neither is
 * stored as "/". The intent then goes to the Analytics campaign receiver even without extras.
 */
package com.ky.jellyboom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.util.Map;

public class ReferrerReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    if(null != extras) {
      String referrerString = extras.getString("referrer");
      if(null != referrerString) {
        String referrerEncoded = Utils.filterCampaign(referrerString);
        Map<String, String> parsedReferrer = Utils.parseURLParameters(referrerEncoded);
        
        StringBuilder sb = new StringBuilder();
        sb.append(parsedReferrer.getOrDefault("utm_source", ""));
        sb.append("/");
        sb.append(parsedReferrer.getOrDefault("utm_medium", ""));
        
        referrerString = sb.toString();
        EventTrackerPrefs.saveReferrerString(context.getApplicationContext(), referrerString);
      }
    }
    
    CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
    campaignTrackingReceiver.onReceive(context, intent);
  }
}
