/*
 * Holds one firmware update offer for the band as public fields, so callers may read or write them
 * directly or through the setters. It is Serializable, and needUpdate has no setter, so it is only
 * ever written as a field.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/** A firmware update for the band: its version, download url, notes and whether it is needed or forced. */
public class DeviceUpdateInfo implements Serializable {
    /**
     * This fixed id keeps an already serialized update readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    public int version;
    public String url;
    public String info_ch;
    public String info_en;
    public boolean forceUpdate;
    public boolean specialUpgrade;
    public boolean needUpdate;

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setInfo_ch(String info_ch) {
        this.info_ch = info_ch;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setSpecialUpgrade(boolean specialUpgrade) {
        this.specialUpgrade = specialUpgrade;
    }
}
