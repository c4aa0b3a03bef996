// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.gps.agps;

/** A file to send to the band, and who hears how it goes. */
public class AgpsFileTransConfig {
    public String filePath;
    public IAGpsTranslateStateListener listener;
}
