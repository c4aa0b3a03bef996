// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.os.Handler;
import android.os.Looper;

/** Work handed to the main thread. */
public class ThreadUtil {
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs at once when called on the main thread, otherwise posts it there. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main().post(runnable);
        }
    }

    /** Runs on the main thread after ms milliseconds. */
    public static void delayTask(Runnable runnable, long ms) {
        main().postDelayed(runnable, ms);
    }
}
