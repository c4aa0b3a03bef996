// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

import java.util.List;

/** A day of heart rate sampled by the second; startTime is in minutes of the day. */
public class HealthHeartRateSecond extends HealthRecord {
    public int startTime;
    public int silentHR;
    /** Zone thresholds: warm-up, fat-burn, aerobic, anaerobic, limit. */
    public int[] hr_interval;
    public List<Item> items;

    public static class Item {
        /** Seconds since the previous sample. */
        public int offset;
        public int heartRateVal;
    }
}
