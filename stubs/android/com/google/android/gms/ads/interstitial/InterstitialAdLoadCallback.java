// Stand-in for the ad SDK's callback of an interstitial load: what the app hands in to receive
// the loaded ad.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);
}
