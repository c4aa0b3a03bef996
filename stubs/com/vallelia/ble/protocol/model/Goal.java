// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
public class Goal {
    public int sport_step;
    public int sleep_time;
}
