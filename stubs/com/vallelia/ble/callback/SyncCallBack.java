// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** Progress of BLEManager.startSyncHealthData. */
public class SyncCallBack {
    public interface ICallBack {
        void onStart();

        /** 0..100. */
        void onProgress(int progress);

        void onSuccess();

        /** No band connected, or the link ended during the sync. */
        void onFailed();
    }
}
