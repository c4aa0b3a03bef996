package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/** One heart rate sample of a sport: its time offset and value. */
public class TimeLineHeartRateItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int hrTime;
    private int hrValue;

    public int getHrTime() {
        return hrTime;
    }

    public void setHrTime(int hrTime) {
        this.hrTime = hrTime;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }
}
