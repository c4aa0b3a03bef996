package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

/**
 * What a scan (ScanDeviceTask.start) reports: what the phone lacks to scan, each band found, and
 * the end. The bodies only log; the scanning screen overrides them.
 */
public class IScanDeviceListenerWrapper {
    public void onStart() {
        DebugLog.d("scan start");
    }

    public void onNeedBluetoothPermission() {
        DebugLog.d("scan needs bluetooth permission");
    }

    public void onNeedOpenBluetooth() {
        DebugLog.d("scan needs bluetooth on");
    }

    public void onNeedOpenGPS() {
        DebugLog.d("scan needs gps on");
    }

    public void onNeedOpenLocation() {
        DebugLog.d("scan needs location permission");
    }

    public void onFindOne(BLEDevice device) {
        DebugLog.d("scan found " + device);
    }

    public void onFinished(List<BLEDevice> devices) {
        DebugLog.d("scan finished, " + (devices == null ? 0 : devices.size()));
    }

    public void onFailed() {
        DebugLog.d("scan failed");
    }
}
