// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.watch.custom.model;

/** The band's screen size in pixels, for watch plates. */
public class WatchPlateScreenInfo {
    public int width;
    public int height;
}
