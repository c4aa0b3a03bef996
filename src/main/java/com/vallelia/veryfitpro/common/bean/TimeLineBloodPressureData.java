package com.vallelia.veryfitpro.common.bean;

import java.util.List;

/** A blood pressure row: the day's highest, lowest and latest "sys/dia" texts, the time text and the readings. */
public class TimeLineBloodPressureData extends TimeLineBean {
    public String max;
    public String min;
    public String lastest;
    public String time;
    public List<BloodDataBean> newBloodpressureDatas;

    public TimeLineBloodPressureData() {
        super(7);
    }
}
