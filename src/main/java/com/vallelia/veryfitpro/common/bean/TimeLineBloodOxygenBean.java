package com.vallelia.veryfitpro.common.bean;

/** A blood oxygen row: the day's values and the start and end time texts ("HH:mm"). */
public class TimeLineBloodOxygenBean extends TimeLineBean {
    public BloodOxygen bloodOxygen;
    public String dateStr;
    public String startTimeStr;
    public String endTimeStr;

    public TimeLineBloodOxygenBean() {
        super(8);
    }
}
