// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
public class MenstrualRemind implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    /** Reminder this many days before the next period, at hour:minute. */
    public int days_before;
    public int hour;
    public int minute;
}
