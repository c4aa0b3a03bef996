// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** on_off: 170 on, 85 off. */
public class Menstrual implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    public int on_off;
}
