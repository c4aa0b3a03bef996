// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.firmware.log;

/** Answer to BLEManager.collectDeviceRebootLog: the band's reboot log, written to a file. */
public interface ICollectDeviceRebootLogListener {
    void onStart();

    void onSuccess(String logPath);

    void onFailed();
}
