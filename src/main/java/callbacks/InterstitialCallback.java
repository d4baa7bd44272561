/*
 * Routes a finished interstitial load by the kind fixed at construction: kinds 0 and 2 park the ad
 * in the activity's interstitialAd field for a later show, kind 3 shows it at once, and any other
 * kind leaves the ad unused.
 */
package callbacks;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.ChiTietActivity;
import vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.MainActivity2;

/**
 * Hands a loaded interstitial to its screen: 0 ChiTietActivity and 2 MainActivity2 keep it for
 * later, 3 (VanKhanActivity) shows it at once.
 */
public class InterstitialCallback extends InterstitialAdLoadCallback {
    private final Activity activity;
    private final int kind;

    public InterstitialCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // The activity must be the class the kind casts to (ChiTietActivity for 0, MainActivity2
        // for 2), or a ClassCastException follows.
        switch (kind) {
            case 0:
                ((ChiTietActivity) activity).interstitialAd = ad;
                break;
            case 2:
                ((MainActivity2) activity).interstitialAd = ad;
                break;
            case 3:
                ad.show(activity);
                break;
        }
    }
}
