// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.gps.agps;

/** Progress of a file transfer to the band (BLEManager.startTranAgpsFile). */
public interface IAGpsTranslateStateListener {
    void onStart();

    /** 0..100. */
    void onProgress(int progress);

    void onSuccess();

    void onFailed(String err);
}
