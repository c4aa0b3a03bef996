package com.vallelia.veryfitpro.module.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.veryfitpro.util.EventBusHelper;

/**
 * Turns the Bluetooth adapter's state changes into the app's messages: 300 when it is on (the
 * band is reconnected, a pending scan restarts), 304 when it is off (screens that need the band
 * say so).
 */
public class BleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                EventBusHelper.post(300);
                break;
            case BluetoothAdapter.STATE_OFF:
                EventBusHelper.post(304);
                break;
        }
    }
}
