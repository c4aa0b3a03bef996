package com.vallelia.veryfitpro.common.bean;

/** The bound band as the device page shows it; energe is the battery level, time the last sync text. */
public class DeviceBean {
    public int deviceId;
    public String deviceName;
    public String macAddress;
    public int deviceVersion;
    public int energe;
    public String time;
}
