package helpers;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

/**
 * Hears that the ad SDK finished initialising; nothing waits on it.
 */
public class AdsInitListener implements MobileAds.InitListener {
    @Override
    public void onInitialized() {
        Log.d("Ads", "initialised");
    }
}
