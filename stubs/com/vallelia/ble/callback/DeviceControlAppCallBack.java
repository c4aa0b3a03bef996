// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** Requests the band makes to the app, given to every registered ICallBack. */
public class DeviceControlAppCallBack {
    public enum DeviceControlEventType {
        OPEN_CAMERA,
        /** The band looks for the phone, and stops looking. */
        FIND_PHONE_START,
        FIND_PHONE_STOP,
        /** Music commands the band sends in music mode. */
        MUSIC_PLAY_PAUSE,
        MUSIC_NEXT,
        MUSIC_PREVIOUS,
        VOLUME_UP,
        VOLUME_DOWN
    }

    public interface ICallBack {
        void onControlEvent(DeviceControlEventType eventType);
    }
}
