// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** onOFf: 0xAA on, 0x55 off. */
public class NotDisturbPara {
    public int startHour;
    public int endHour;
    public int onOFf;

    public boolean getOnOFf() {
        return onOFf == 0xAA;
    }
}
