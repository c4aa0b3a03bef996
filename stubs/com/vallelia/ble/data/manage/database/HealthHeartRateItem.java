// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** One heart-rate sample: minutes since the previous item, and the rate. */
public class HealthHeartRateItem extends HealthRecord {
    public int offsetMinute;
    public int heartRaveValue;
}
