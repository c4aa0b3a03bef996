// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.logs;

/** The SDK's log: each line also goes to the listener set with BLEManager.setLogListener. */
public class LogTool {
    public interface LogListener {
        void onLog(String log);
    }

    private static volatile LogListener listener;

    /** Used by BLEManager.setLogListener. */
    public static void setLogListener(LogListener l) {
        listener = l;
    }

    public static void d(String log) {
        android.util.Log.d("BLE_SDK", log);
        LogListener l = listener;
        if (l != null) {
            l.onLog(log);
        }
    }
}
