// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** mode: 0 off, 1 on. */
public class AntiLostMode {
    public int mode;
}
