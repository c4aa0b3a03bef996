/*
 * Installs, once and only in debug builds, an activity lifecycle hook that checks destroyed
 * activities for leaks. Each check runs on the main looper, and the activity is held only by a
 * weak reference so that it can still be collected.
 */
package com.vallelia.veryfitpro.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vallelia.veryfitpro.GlobalParas;

import java.lang.ref.WeakReference;

/**
 * Leak watch for debug builds (LeakCanary itself is not in the app): each destroyed activity is
 * held weakly and, if it is still reachable after a garbage collection 10 s later, reported in
 * the log as leaked.
 */
public class LeakCanaryHelper {
    private static final LeakCanaryHelper INSTANCE = new LeakCanaryHelper();
    private static final long CHECK_DELAY_MS = 10000;
    /**
     * Set on the first install, so later calls return early; a release build never sets it.
     */
    private boolean installed;

    public static LeakCanaryHelper getInstance() {
        return INSTANCE;
    }

    public void install(Application application) {
        if (installed || !GlobalParas.isDebug()) {
            return;
        }
        installed = true;
        Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                WeakReference<Activity> ref = new WeakReference<>(activity);
                // The delayed task captures only the name and the weak reference, because
                // capturing the activity itself would keep it reachable and make every activity
                // look leaked.
                String name = activity.getClass().getName();
                handler.postDelayed(() -> {
                    // gc() and runFinalization() are only requests to the VM, so an activity still
                    // reachable afterwards is a strong hint of a leak, not proof.
                    Runtime.getRuntime().gc();
                    System.runFinalization();
                    if (ref.get() != null) {
                        DebugLog.e("Leak: " + name + " is still reachable " + CHECK_DELAY_MS + " ms after onDestroy");
                    }
                }, CHECK_DELAY_MS);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
