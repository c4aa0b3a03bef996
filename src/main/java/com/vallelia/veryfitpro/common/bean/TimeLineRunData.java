package com.vallelia.veryfitpro.common.bean;

/** A sport row built from a stored session; time is its start in epoch milliseconds. */
public class TimeLineRunData extends TimeLineSportTypeData {
    public long time;

    public void setTime(long time) {
        this.time = time;
    }
}
