// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

import com.vallelia.ble.bluetooth.device.BLEDevice;

/** Progress of BLEManager.startScanDevices. */
public class ScanCallBack {
    public interface ICallBack {
        void onStart();

        void onFindDevice(BLEDevice device);

        void onScanFinished();
    }
}
