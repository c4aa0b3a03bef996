// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

/** A day's heart-rate summary: resting rate, zone thresholds and minutes per zone. */
public class HealthHeartRate extends HealthRecord {
    public int silentHeart;
    public int warmUpThreshold;
    public int burn_fat_threshold;
    public int aerobic_threshold;
    public int anaerobicThreshold;
    public int limit_threshold;
    public int warmUpMins;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int anaerobicMins;
    public int limit_mins;
}
