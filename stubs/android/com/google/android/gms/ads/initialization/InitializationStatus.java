// Stand-in for the ad SDK's initialisation status: no ad network is reached, so it holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
