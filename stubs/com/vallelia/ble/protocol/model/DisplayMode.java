// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** mode: 1 horizontal, 2 vertical. */
public class DisplayMode {
    public int mode;
}
