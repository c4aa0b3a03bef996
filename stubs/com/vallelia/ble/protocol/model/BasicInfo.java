// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** The band's basic info; the spellings deivceId and energe are the SDK's. */
public class BasicInfo {
    public int deivceId;
    /** Battery in percent. */
    public int energe;
    public int firmwareVersion;
}
