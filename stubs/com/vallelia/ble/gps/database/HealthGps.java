// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.gps.database;

import com.vallelia.ble.data.manage.database.HealthRecord;

/** The GPS track of one sport session, starting at its date (hour, minute, second). */
public class HealthGps extends HealthRecord {
    public int hour;
    public int minute;
    public int second;
}
