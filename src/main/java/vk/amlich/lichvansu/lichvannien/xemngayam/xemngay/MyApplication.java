/*
 * Sets up the process: initializes Mobile Ads with AdsInitListener, then registers one
 * AppOpenManager both as the activity lifecycle callbacks and as a process lifecycle observer.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import helpers.AdsInitListener;

public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new AdsInitListener());
        AppOpenManager appOpenManager = new AppOpenManager();
        registerActivityLifecycleCallbacks(appOpenManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
    }
}
