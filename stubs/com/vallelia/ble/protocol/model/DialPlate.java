// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
public class DialPlate {
    public int dial_id;
}
