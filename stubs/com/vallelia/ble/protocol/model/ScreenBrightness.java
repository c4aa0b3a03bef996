// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** level: brightness in percent; autoAdjustNight: 1 means the night auto-adjust is off. */
public class ScreenBrightness {
    public int level;
    public int autoAdjustNight;
}
