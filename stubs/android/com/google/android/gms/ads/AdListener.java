// Stand-in for the ad SDK's listener of a full-screen ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
