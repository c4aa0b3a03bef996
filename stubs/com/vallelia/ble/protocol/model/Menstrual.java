// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** on_off: 170 on, 85 off. */
public class Menstrual implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public int on_off;
    /** Period length and cycle length in days; the last period's first day (month 1 to 12). */
    public int menstrual_length;
    public int menstrual_cycle;
    public int last_menstrual_year;
    public int last_menstrual_month;
    public int last_menstrual_day;
}
