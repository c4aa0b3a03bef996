// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

import java.util.List;

/** One swim, starting at its date (hour, minute, second). */
public class HealthSwimming extends HealthRecord {
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int calories;
    public int distance;
    public int duration;
    public int trips;
    public int averageSWOLF;
    public int totalStrokesNumber;
    public int swimmingPosture;
    public int poolDistance;
    public int confirmDistance;
    public List<Item> items;

    /** One lap. */
    public static class Item {
        public int duration;
        public int strokesNumber;
        public int swolf;
    }
}
