package com.vallelia.veryfitpro.common.bean;

/** One kilometre (or mile) of a run: its number, pace (s per unit) and time taken (s). */
public class HistoryRecordDetailsData {
    public int distance;
    public int paceSpeed;
    public int useTime;

    public int getDistance() {
        return distance;
    }

    public int getPaceSpeed() {
        return paceSpeed;
    }

    public int getUseTime() {
        return useTime;
    }

    @Override
    public String toString() {
        return "HistoryRecordDetailsData{distance=" + distance + ", paceSpeed=" + paceSpeed + ", useTime=" + useTime + "}";
    }
}
