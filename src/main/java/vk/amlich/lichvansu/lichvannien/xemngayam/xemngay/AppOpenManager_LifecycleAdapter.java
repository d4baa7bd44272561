package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appManager = receiver;
    }

    /**
     * Only an ON_START event that is not an onAny dispatch reaches appManager.onStart(); every
     * other event returns without a call.
     */
    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        if (logger != null) {
            // record the call so onStart is dispatched only once per logger: approveCall stores
            // bit 1 and answers false when it was already set, so a repeat ON_START with the same
            // logger skips onStart.
            if (!logger.approveCall("onStart", 1)) {
                return;
            }
        }
        this.appManager.onStart();
    }
}
