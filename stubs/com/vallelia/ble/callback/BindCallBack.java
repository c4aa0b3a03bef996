// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** Answers to BLEManager.bind() and bindWithNoRetry(), given to every registered ICallBack. */
public class BindCallBack {
    public enum BindFailedError {
        /** No band was connected when the bind was asked. */
        NOT_CONNECTED
    }

    public interface ICallBack {
        void onSuccess();

        void onFailed(BindFailedError error);

        void onCancel();

        void onReject();

        void onNeedAuth();
    }
}
