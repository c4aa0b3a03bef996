// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** A day's step summary. */
public class HealthSport extends HealthRecord {
    public int totalStepCount;
    public int totalCalory;
    public int totalDistance;
    public int totalActiveTime;
}
