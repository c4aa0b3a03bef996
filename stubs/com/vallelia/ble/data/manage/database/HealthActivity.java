// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** One sport session recorded on the band, starting at its date (hour, minute, second). */
public class HealthActivity extends HealthRecord {
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int step;
    /** Seconds. */
    public int durations;
    public int calories;
    /** Meters. */
    public int distance;
    public int avg_hr_value;
    public int max_hr_value;
    public int warmUpMins;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int anaerobicMins;
    public int limit_mins;
    /** JSON int array of heart-rate samples, one every 5 s. */
    public String hr_data_vlaue_json;
}
