// Stand-in for the ad SDK's app-open ad: show() logs the ad over the given activity.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;

public class AppOpenAd {
    private final String adUnitId;

    public AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show(Activity activity) {
        Log.i("Ads", "app-open ad " + adUnitId + " shown over " + activity.getClass().getSimpleName());
    }
}
