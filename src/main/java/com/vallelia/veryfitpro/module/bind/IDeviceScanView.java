package com.vallelia.veryfitpro.module.bind;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.base.IBaseView;

/**
 * View of ScanDevicePresenter. Several methods are reached by name through callBack, so they keep
 * exactly these public names; scan results may arrive on the scan thread.
 */
public interface IDeviceScanView extends IBaseView {
    void onScanPrepare();

    void onFindOne(BLEDevice device);

    void scanFinished();

    void onNeedBluetoothPermission();

    void onNeedOpenBluetooth();

    void onNeedOpenGPS();

    void onNeedOpenLocation();

    void connecting(BLEDevice device);

    void connectComplete(boolean success);

    void bindComplete(boolean success);

    void bindAutoProgress(int secondsLeft);
}
