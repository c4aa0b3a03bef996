// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** 1 on, 0 off. */
public class ActivitySwitch {
    public int autoPauseOnOff;
    public int autoEndRemindOnOffOnOff;
}
