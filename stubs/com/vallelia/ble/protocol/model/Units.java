// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
public class Units {
    public int stride;
    public int strideRun;
    /** 0 follows the phone, 1 zh, 2 en, 3 fr ... 23 pt. */
    public int language;
    /** 1 = 24 h, 2 = 12 h. */
    public int timeMode;
    /** 1 kg, 2 lb, 3 st. */
    public int weight;
    /** 1 km, 2 mile. */
    public int dist;
    public int temp;
    public int weekStartDate;
}
