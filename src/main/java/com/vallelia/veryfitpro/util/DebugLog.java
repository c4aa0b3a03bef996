package com.vallelia.veryfitpro.util;

import android.util.Log;

import com.vallelia.veryfitpro.GlobalParas;

/**
 * Logcat output under fixed tags. Debug and info lines appear only in debug builds; errors always.
 */
public class DebugLog {
    private static final String TAG = "VeryFitPro";

    public static void d(String msg) {
        if (GlobalParas.isDebug()) Log.d(TAG, String.valueOf(msg));
    }

    /** Debug line under its own tag, for the Google Fit log. */
    public static void d2(String msg) {
        if (GlobalParas.isDebug()) Log.d(TAG + "-GoogleFit", String.valueOf(msg));
    }

    public static void i(String msg) {
        if (GlobalParas.isDebug()) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
