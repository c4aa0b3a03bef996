package com.vallelia.veryfitpro.common.blockmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Jank monitor: watches the main looper's dispatch log. When one message runs longer than
 * BLOCK_MS, the main thread's stack at that moment is logged, so the slow code shows up.
 */
public class BlockDetectByPrinter {
    private static final long BLOCK_MS = 1000;
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        HandlerThread thread = new HandlerThread("block-monitor");
        thread.start();
        Handler monitor = new Handler(thread.getLooper());
        Thread main = Looper.getMainLooper().getThread();
        Runnable dump = () -> {
            StringBuilder sb = new StringBuilder("Main thread blocked > " + BLOCK_MS + " ms:");
            for (StackTraceElement e : main.getStackTrace()) {
                sb.append("\n    at ").append(e);
            }
            DebugLog.e(sb.toString());
        };
        Looper.getMainLooper().setMessageLogging(x -> {
            if (x.startsWith(">>>>> Dispatching")) {
                monitor.postDelayed(dump, BLOCK_MS);
            } else if (x.startsWith("<<<<< Finished")) {
                monitor.removeCallbacks(dump);
            }
        });
    }
}
