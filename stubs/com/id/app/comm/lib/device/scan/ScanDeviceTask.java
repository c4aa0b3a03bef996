// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.device.scan;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.ScanCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * One scan for bands: checks what the phone needs to scan (permissions, Bluetooth on, location on) and
 * reports the first thing missing, else scans through the band SDK (BLEManager.startScanDevices), reporting
 * each new band and then the list. BLEManager.stopScanDevices() ends it without a report.
 */
public class ScanDeviceTask {
    public void start(final IScanDeviceListener listener) {
        Context context = IdoApp.getAppContext();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT >= 31 && !(PermissionUtil.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN)
                && PermissionUtil.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT))) {
            ThreadUtil.runOnMainThread(listener::onNeedBluetoothPermission);
        } else if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ThreadUtil.runOnMainThread(listener::onNeedOpenLocation);
        } else if (adapter == null) {
            ThreadUtil.runOnMainThread(listener::onFailed);
        } else if (!adapter.isEnabled()) {
            ThreadUtil.runOnMainThread(listener::onNeedOpenBluetooth);
        } else if (Build.VERSION.SDK_INT >= 23 && !isLocationOn(context)) {
            ThreadUtil.runOnMainThread(listener::onNeedOpenGPS);
        } else {
            final List<BLEDevice> found = new ArrayList<>();
            BLEManager.startScanDevices(new ScanCallBack.ICallBack() {
                @Override
                public void onStart() {
                    ThreadUtil.runOnMainThread(listener::onStart);
                }

                @Override
                public void onFindDevice(BLEDevice device) {
                    if (device == null || found.contains(device)) return;
                    found.add(device);
                    ThreadUtil.runOnMainThread(() -> listener.onFindOne(device));
                }

                @Override
                public void onScanFinished() {
                    ThreadUtil.runOnMainThread(() -> listener.onFinished(new ArrayList<>(found)));
                }
            });
        }
    }

    private static boolean isLocationOn(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        if (Build.VERSION.SDK_INT >= 28) return lm.isLocationEnabled();
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
