package com.vallelia.veryfitpro.base;

import com.vallelia.ble.callback.DeviceControlAppCallBack;

/**
 * Adapter for the band's control requests; subclasses override what they handle.
 */
public class BaseDeviceControlAppCallBack implements DeviceControlAppCallBack.ICallBack {
    @Override
    public void onControlEvent(DeviceControlAppCallBack.DeviceControlEventType eventType) {
    }
}
