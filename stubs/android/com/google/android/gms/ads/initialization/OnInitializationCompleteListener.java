// Stand-in for the ad SDK's listener that hears that initialisation ended.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
