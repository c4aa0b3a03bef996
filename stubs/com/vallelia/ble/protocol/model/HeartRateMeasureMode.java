// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** mode: 0x88, 0xAA or 0x99; 0 is unset. */
public class HeartRateMeasureMode {
    public int mode;
}
