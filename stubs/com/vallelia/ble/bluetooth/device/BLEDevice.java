// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.bluetooth.device;

/** A band seen by a scan or connected to. Two devices are equal when their addresses match, ignoring case. */
public class BLEDevice {
    public String mDeviceAddress;
    public int mDeviceId;
    public String mDeviceName;

    @Override
    public boolean equals(Object o) {
        return o instanceof BLEDevice && mDeviceAddress != null
                && mDeviceAddress.equalsIgnoreCase(((BLEDevice) o).mDeviceAddress);
    }

    @Override
    public int hashCode() {
        return mDeviceAddress == null ? 0 : mDeviceAddress.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return "BLEDevice{" + mDeviceName + ", " + mDeviceAddress + ", id " + mDeviceId + "}";
    }
}
