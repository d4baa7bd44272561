// Stand-in for the ad SDK's loaded interstitial of the newer API: b() logs the ad it shows.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.Log;

public class um {
    private final String adUnitId;

    public um(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(Activity activity) {
        Log.i("Ads", "interstitial ad " + adUnitId + " shown in " + activity.getClass().getSimpleName());
    }
}
