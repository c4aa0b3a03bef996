package com.vallelia.veryfitpro.common.bean;

/** One blood pressure reading of the chart; date is its time in epoch milliseconds. */
public class BloodDataBean {
    public int systolic;
    public int diastolic;
    public long date;

    public long getDate() {
        return date;
    }
}
