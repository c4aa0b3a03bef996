// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.device.scan;

import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.List;

/** What ScanDeviceTask reports, on the main thread (the app's IScanDeviceListenerWrapper implements it). */
public interface IScanDeviceListener {
    void onStart();

    /** Android 12+: the Bluetooth scan/connect permissions are missing. */
    void onNeedBluetoothPermission();

    /** Bluetooth is off. */
    void onNeedOpenBluetooth();

    /** The phone's location service is off (BLE scans find nothing without it). */
    void onNeedOpenGPS();

    /** The location permission a BLE scan needs is missing. */
    void onNeedOpenLocation();

    void onFindOne(BLEDevice device);

    void onFinished(List<BLEDevice> devices);

    /** The phone has no Bluetooth. */
    void onFailed();
}
