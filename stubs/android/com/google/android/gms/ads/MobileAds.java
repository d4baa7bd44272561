// Stand-in for the ad SDK's entry point: no ad service is reached, initialisation ends at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /** What the app hands in to hear that initialisation ended. */
    public interface InitListener {
        void onInitialized();
    }

    public static void a(Context context, InitListener listener) {
        Log.i("Ads", "ads initialised for " + context.getPackageName());
        listener.onInitialized();
    }
}
