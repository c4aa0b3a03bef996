/*
 * Scans for Bluetooth LE devices for ten seconds, lists each device once, and stores the address
 * of the one the user taps under both scale keys. startScan checks permissions first, then the
 * Bluetooth adapter, then starts the scanner and schedules stopScan. A non-null scanner field
 * marks a scan in progress and blocks a second start. Tapping the state text starts a new scan.
 * Binding and onDestroy both stop any scan that is running.
 */
package com.vallelia.veryfitpro.module.weight;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a body scale with the phone's Bluetooth LE scan (10 s) and binds the one the user picks:
 * its address is stored as the bound scale ("BALANCE_DEVICE", "QN_BLE_DEVICE"). Opened from the Me
 * tab ("enterActivity" = "MyselfFragment") it then closes; from elsewhere it goes on to the scale's
 * data.
 */
public class BalanceSearchActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions; the permission callbacks below do not check it.
     */
    private static final int REQUEST_SCAN = 1;
    private static final long SCAN_MILLIS = 10000;

    /**
     * devices and rows are always appended together in the scan callback, so row position n in the
     * list is devices.get(n).
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    /**
     * The Handler is created with the activity on the main thread, so the delayed stopScan runs
     * there.
     */
    private final Handler handler = new Handler();
    private ArrayAdapter<String> adapter;
    private TextView tvState;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // BluetoothDevice equality compares addresses, so repeated advertisements from the
            // same device add no new row.
            if (devices.contains(device)) {
                return;
            }
            devices.add(device);
            // The scan record or its name can be null; the row is then only the address, and
            // otherwise it is the name, two spaces, then the address.
            String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
            rows.add((name == null ? "" : name + "  ") + device.getAddress());
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * A single Runnable instance, so that removeCallbacks in stopScan matches exactly the one
     * posted in startScan.
     */
    private final Runnable stopScan = this::stopScan;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_search;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.balance_search_title);
        tvState = (TextView) findViewById(R.id.tv_search_state);
        ListView list = (ListView) findViewById(R.id.list_scale);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> bind(devices.get(position).getAddress()));
        tvState.setOnClickListener(v -> startScan());
        startScan();
    }

    private String[] scanPermissions() {
        // API 31 and later need BLUETOOTH_SCAN and BLUETOOTH_CONNECT; earlier versions need fine
        // location before LE scans return results.
        return Build.VERSION.SDK_INT >= 31
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private void startScan() {
        // A scan is already running; returning here keeps taps on the state text from starting a
        // second scan or a second timeout.
        if (scanner != null) {
            return;
        }
        if (!checkSelfPermission(scanPermissions())) {
            // Stops here; requestPermissionsSuccess calls startScan again once the permissions are
            // granted.
            requestPermissions(REQUEST_SCAN, scanPermissions());
            return;
        }
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, Bluetooth off, or no LE scanner, scanner stays null, so a later tap on
        // the state text can try again.
        if (bt == null || !bt.isEnabled() || bt.getBluetoothLeScanner() == null) {
            tvState.setText(R.string.open_bluetools_to_connect_to_the_device);
            return;
        }
        scanner = bt.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
        tvState.setText(R.string.balance_searching);
        // stopScan ends the scan after 10000 ms unless a pick or onDestroy stops it sooner.
        handler.postDelayed(stopScan, SCAN_MILLIS);
    }

    private void stopScan() {
        // Removing the pending timeout first means an early stop leaves no stopScan queued to run
        // later; this does nothing when none is pending.
        handler.removeCallbacks(stopScan);
        // The null check makes repeated calls harmless, for example bind followed by onDestroy.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
            tvState.setText(R.string.balance_search_again);
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        startScan();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        tvState.setText(R.string.balance_search_again);
    }

    private void bind(String mac) {
        stopScan();
        SPUtils.put("BALANCE_DEVICE", mac);
        // Both keys get the same address; BalanceUnbindActivity clears both.
        SPUtils.put("QN_BLE_DEVICE", mac);
        showToast(R.string.bind_success);
        // Only an exact "MyselfFragment" value just closes the screen; a missing extra goes on to
        // BalanceDataActivity.
        if ("MyselfFragment".equals(getIntent().getStringExtra("enterActivity"))) {
            finish();
        } else {
            startActivityAndSelfFinish(BalanceDataActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scan and removes the pending timeout, so neither runs after the activity is
        // gone.
        stopScan();
        super.onDestroy();
    }
}
