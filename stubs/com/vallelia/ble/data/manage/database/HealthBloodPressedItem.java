// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** One blood-pressure reading, taken at hour:minute of its day. */
public class HealthBloodPressedItem extends HealthRecord {
    public int hour;
    public int minute;
    public int sys_blood;
    public int dias_blood;
}
