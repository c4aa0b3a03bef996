// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** One sleep stage: minutes since the previous item, and the stage. */
public class HealthSleepItem extends HealthRecord {
    public int offsetMinute;
    public int sleepStatus;
}
