// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** Real-time values the band reports. */
public class LiveData {
    public int total_step;
    public int total_calories;
    public int total_distances;
    public int total_active_time;
    public int heart_rate;
}
