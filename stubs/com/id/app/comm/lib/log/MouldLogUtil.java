// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.log;

import android.util.Log;

/** A module's log: logcat under tag, and appended to today's file in dirPath. */
public class MouldLogUtil {
    public static void p(String dirPath, String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        LogUtil.append(dirPath, tag, msg);
    }
}
