// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.gps.database;

import com.vallelia.ble.data.manage.database.HealthRecord;

/** One track point: seconds since the previous point, and the position. */
public class HealthGpsItem extends HealthRecord {
    public int offsetSecond;
    public double latitude;
    public double longitude;
}
