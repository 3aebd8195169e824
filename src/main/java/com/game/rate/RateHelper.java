/*
 * Opens Play Store pages: the current app's listing through a market URI, or a publisher's
 * developer page. init keeps an Activity in a static field that rate() reads, so init or
 * rate(Activity) must run before rate().
 */
package com.game.rate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.game.util.URLHelper;

public class RateHelper {
    private static Activity	_activity;

    public static void init(Context context)
    {
        // Throws ClassCastException if the context is not an Activity.
        _activity = (Activity)context;
    }

    public static void rate(){
        Runnable runnable = new Runnable(){
            @Override
            public void run(){
                ApplicationInfo applicationInfo = _activity.getApplicationContext().getApplicationInfo();
                String appPackage = applicationInfo.packageName;
                String uri = "market://details?id="+appPackage;
                URLHelper.openURL(uri);
            }
        };
        // The URL is opened on the UI thread, so rate() can be called from any thread.
        _activity.runOnUiThread(runnable);
    }

    public static void rate(Activity activity){
        RateHelper.init(activity);
        RateHelper.rate();
    }

    public static void showMore(Activity activity, String publisherName){
        String url = "https://play.google.com/store/apps/developer?id=" + publisherName;
        Uri uri = Uri.parse(url);
        activity.startActivity(
                new Intent(Intent.ACTION_VIEW, uri )
        );
    }
}
