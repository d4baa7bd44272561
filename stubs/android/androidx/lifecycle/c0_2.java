// Stand-in for the host's process lifecycle owner: it watches the app's activities and, when the
// first one starts, passes ON_START to each registered observer through its generated adapter.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class c0_2 {
    public static final c0_2 y = new c0_2();
    public final Registry v = new Registry();

    public static class Registry implements Application.ActivityLifecycleCallbacks {
        private final List<Object> adapters = new ArrayList<>();
        private int started;
        private Application application;

        /** Registers an observer; its class must have a generated "_LifecycleAdapter". */
        public void a(LifecycleObserver observer) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                // One registry per Application: a new one (a new process) starts afresh.
                if (app != application) {
                    application = app;
                    adapters.clear();
                    started = 0;
                    app.registerActivityLifecycleCallbacks(this);
                }
                adapters.add(Class.forName(observer.getClass().getName() + "_LifecycleAdapter")
                        .getConstructor(observer.getClass()).newInstance(observer));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private void dispatch(Lifecycle.Event event) {
            MethodCallsLogger logger = new MethodCallsLogger();
            for (Object adapter : adapters) {
                try {
                    Method call = adapter.getClass().getMethod("callMethods",
                            Lifecycle.Event.class, boolean.class, MethodCallsLogger.class);
                    call.invoke(adapter, event, false, logger);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                dispatch(Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
