// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** Requests the band makes to the app, given to every registered ICallBack. */
public class DeviceControlAppCallBack {
    public enum DeviceControlEventType {
        OPEN_CAMERA,
        /** The band looks for the phone, and stops looking. */
        FIND_PHONE_START,
        FIND_PHONE_STOP
    }

    public interface ICallBack {
        void onControlEvent(DeviceControlEventType eventType);
    }
}
