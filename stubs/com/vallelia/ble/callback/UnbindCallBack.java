// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** Answer to BLEManager.unBind / forceUnbind. */
public class UnbindCallBack {
    public interface ICallBack {
        void onSuccess();

        void onFailed();
    }
}
