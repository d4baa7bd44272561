// Stand-in for the ad SDK's entry point: no ad service is reached, initialisation ends at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "ads initialised for " + context.getPackageName());
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
