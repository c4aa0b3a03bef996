package com.vallelia.veryfitpro.common.bean;

/**
 * Firmware update state, posted on the event bus: 0 a new firmware (info), -1 and 100 none or done.
 */
public class OtaEvent {
    private final int type;
    public final DeviceUpdateInfo info;

    public OtaEvent(int type, DeviceUpdateInfo info) {
        this.type = type;
        this.info = info;
    }

    public int getType() {
        return type;
    }
}
