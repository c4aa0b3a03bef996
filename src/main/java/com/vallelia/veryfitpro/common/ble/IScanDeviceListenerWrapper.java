package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.device.scan.IScanDeviceListener;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

/**
 * What a scan (ScanDeviceTask.start) reports: what the phone lacks to scan, each band found, and
 * the end. The bodies only log; the scanning screen overrides them.
 */
public class IScanDeviceListenerWrapper implements IScanDeviceListener {
    @Override
    public void onStart() {
        DebugLog.d("scan start");
    }

    @Override
    public void onNeedBluetoothPermission() {
        DebugLog.d("scan needs bluetooth permission");
    }

    @Override
    public void onNeedOpenBluetooth() {
        DebugLog.d("scan needs bluetooth on");
    }

    @Override
    public void onNeedOpenGPS() {
        DebugLog.d("scan needs gps on");
    }

    @Override
    public void onNeedOpenLocation() {
        DebugLog.d("scan needs location permission");
    }

    @Override
    public void onFindOne(BLEDevice device) {
        DebugLog.d("scan found " + device);
    }

    @Override
    public void onFinished(List<BLEDevice> devices) {
        DebugLog.d("scan finished, " + (devices == null ? 0 : devices.size()));
    }

    @Override
    public void onFailed() {
        DebugLog.d("scan failed");
    }
}
