/*
 * Scan results reach the screen through the IDeviceScanView callbacks, and each callback that
 * touches the device list, its adapter or the status text from the scan path first moves to the UI
 * thread. The devices list and the adapter's labels are filled and cleared together, so a tapped
 * row's position indexes the matching device. bindingMac is the one piece of shared state: bind
 * sets it, startScan and bind do nothing while it is set, and bindComplete clears it before
 * acting, whichever of connectComplete or bindComplete reports the result.
 */
package com.vallelia.veryfitpro.module.bind;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleHelper;
import com.vallelia.veryfitpro.common.dialog.OpenBleDialog;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for nearby bands and binds the one the user taps. With Bluetooth off the user is asked to
 * turn it on and the scan starts once it is (message 300); missing location permission is asked
 * for first. After a bind, a user whose profile was never entered goes on to the permission and
 * profile set-up; otherwise the home tab opens and syncs.
 */
public class ScanDeviceActivity extends BaseActivity<ScanDevicePresenter> implements IDeviceScanView {
    /**
     * Request code checked in both permission callbacks, so results of any other request are
     * ignored here.
     */
    private static final int REQUEST_SCAN_PERMISSION = 11;

    /**
     * Kept index-aligned with the adapter's labels: both get one entry per new device and both are
     * cleared in onScanPrepare.
     */
    private final List<BLEDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvState;
    private Dialog bindDialog;
    /** Address of the band being bound, null when no bind is running. */
    private String bindingMac;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_scan_device;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.scan_device_title);
        tvState = findViewById(R.id.scan_state);
        ListView listView = findViewById(R.id.scan_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The row position is used directly as an index into devices, which relies on that
        // alignment.
        listView.setOnItemClickListener((parent, view, position, id) -> bind(devices.get(position)));
        findViewById(R.id.scan_again).setOnClickListener(v -> startScan());
        // The first scan starts as soon as the screen opens; scan_again repeats it through the
        // same checks.
        startScan();
    }

    @Override
    protected void onDestroy() {
        if (bindDialog != null) {
            bindDialog.dismiss();
        }
        super.onDestroy();
    }

    private void startScan() {
        // No new scan while a bind is running, since onScanPrepare would clear the list under the
        // device being bound.
        if (bindingMac != null) {
            return;
        }
        if (!BleHelper.isBluetoothOpen()) {
            onNeedOpenBluetooth();
        } else {
            mPersenter.startScanBle();
        }
    }

    private void bind(BLEDevice device) {
        if (bindingMac != null) {
            return;
        }
        // Set before the dialog and the connect call, so a second tap during the bind returns
        // early.
        bindingMac = device.mDeviceAddress;
        bindDialog = DialogUtil.showBindingDialog(this);
        mPersenter.connectAndBind(bindingMac);
    }

    private static String label(BLEDevice device) {
        // A device with an empty name shows as "?" over its address.
        String name = TextUtils.isEmpty(device.mDeviceName) ? "?" : device.mDeviceName;
        return name + "\n" + device.mDeviceAddress;
    }

    @Override
    public void onScanPrepare() {
        runOnUiThread(() -> {
            devices.clear();
            adapter.clear();
            tvState.setText(R.string.scan_scanning);
        });
    }

    @Override
    public void onFindOne(BLEDevice device) {
        runOnUiThread(() -> {
            // Duplicates are filtered with contains, so what counts as the same device is decided
            // by BLEDevice's equality.
            if (!devices.contains(device)) {
                devices.add(device);
                adapter.add(label(device));
            }
        });
    }

    @Override
    public void scanFinished() {
        runOnUiThread(() -> tvState.setText(devices.isEmpty() ? R.string.scan_none_found : R.string.scan_tap_to_bind));
    }

    @Override
    public void onNeedBluetoothPermission() {
        runOnUiThread(this::askScanPermission);
    }

    @Override
    public void onNeedOpenLocation() {
        runOnUiThread(this::askScanPermission);
    }

    private void askScanPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later, scanning and connecting need BLUETOOTH_SCAN and
            // BLUETOOTH_CONNECT, asked together with fine location; earlier versions ask for fine
            // and coarse location only.
            requestPermissions(REQUEST_SCAN_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            requestPermissions(REQUEST_SCAN_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        if (requestCode == REQUEST_SCAN_PERMISSION) {
            // The scan is started through the presenter directly, not through startScan.
            mPersenter.startScanBle();
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        if (requestCode == REQUEST_SCAN_PERMISSION) {
            tvState.setText(R.string.scan_need_permission);
        }
    }

    @Override
    public void onNeedOpenGPS() {
        runOnUiThread(() -> tvState.setText(R.string.scan_need_gps));
    }

    @Override
    public void onNeedOpenBluetooth() {
        runOnUiThread(() -> {
            // The scan starts when the adapter reports it is on.
            mPersenter.setBleOnNeedScan(true);
            // The call to setBleOnNeedScan comes before the dialog is shown, so the flag is
            // already set if Bluetooth turns on while the dialog is open.
            new OpenBleDialog().create(this, null, null).show();
        });
    }

    @Override
    public void connecting(BLEDevice device) {
        // The label's line break is turned into a space so the device fits on the one status line.
        runOnUiThread(() -> tvState.setText(getString(R.string.scan_connecting, label(device).replace('\n', ' '))));
    }

    @Override
    public void connectComplete(boolean success) {
        if (!success) {
            // A failed connection ends the bind as a failure; a successful one waits for
            // bindComplete.
            bindComplete(false);
        }
    }

    @Override
    public void bindComplete(boolean success) {
        if (bindingMac == null) {
            return;
        }
        // The address is copied before bindingMac is cleared because the profile set-up screen
        // needs it.
        String mac = bindingMac;
        bindingMac = null;
        if (bindDialog != null) {
            bindDialog.dismiss();
        }
        if (!success) {
            showToast(R.string.bind_failed);
            tvState.setText(R.string.scan_tap_to_bind);
            return;
        }
        showToast(R.string.bind_success);
        // Either way the scan screen finishes, so going back does not return to it.
        if (!MineInfoHelper.isUserInfoSaved()) {
            PermissionsSettingActivity.startActivity(this, mac);
        } else {
            MainActivity.startActivityAndRefresh(this);
        }
        finish();
    }

    @Override
    public void bindAutoProgress(int secondsLeft) {
        tvState.setText(getString(R.string.scan_confirm_on_band, secondsLeft));
    }
}
