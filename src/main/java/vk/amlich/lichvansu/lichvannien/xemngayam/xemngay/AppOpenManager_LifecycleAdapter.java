package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.HashMap;

public class AppOpenManager_LifecycleAdapter {
    public final AppOpenManager appManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appManager = receiver;
    }

    /**
     * Only an ON_START event that is not an onAny dispatch reaches appManager.onStart(); every
     * other event returns without a call.
     */
    public final void callMethods(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean caller = logger != null;
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        boolean skipCall;
        if (caller) {
            // record the call so onStart is dispatched only once per logger
            HashMap calledMethods = logger.a;
            Integer previous = (Integer) calledMethods.get("onStart");
            int mask = previous != null ? previous : 0;
            // Bit 1 is stored before the early return, so a repeat ON_START with the same logger
            // finds it set and skips onStart.
            skipCall = (mask & 1) != 0;
            calledMethods.put("onStart", mask | 1);
            if (skipCall) {
                return;
            }
        }
        this.appManager.onStart();
    }
}
