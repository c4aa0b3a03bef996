// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** One time slot of a day's steps. */
public class HealthSportItem extends HealthRecord {
    public int stepCount;
    public int calory;
    public int distance;
}
