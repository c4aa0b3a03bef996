// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.content.Context;

/** Network check used before online actions. */
public class NetworkUtil {
    public static boolean checkNetworkConnect(Context context) {
        return NetUtils.isConnected(context);
    }
}
