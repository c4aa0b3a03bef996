// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** Link events, given to every registered ICallBack. */
public class ConnectCallBack {
    public interface ICallBack {
        void onConnectSuccess();

        void onConnectFailed();

        /** The link to a connected band ended. */
        void onConnectBreak();

        void onRetry(int index);
    }
}
