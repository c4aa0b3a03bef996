package com.vallelia.veryfitpro.common.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/** The phone's Bluetooth: whether it is on, and turning it on. */
public class BleHelper {
    public static boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Turns Bluetooth on; false when the phone has none or refuses. */
    public static boolean openBLE() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    /** Asks the user, through the system dialog, to turn Bluetooth on. */
    public static void openBLE(Activity activity) {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
