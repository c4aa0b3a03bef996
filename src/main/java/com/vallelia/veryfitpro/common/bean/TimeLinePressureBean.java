package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

/** A stress row. */
public class TimeLinePressureBean extends TimeLineBean {
    public Pressure pressure = new Pressure();

    public TimeLinePressureBean() {
        super(9);
    }

    /** The day's stress: highest, lowest, average, start (minutes of the day) and chart points. */
    public static class Pressure {
        public int maxPressure;
        public int minPressure;
        public int avgPressure;
        public int startTime;
        public List<ItemBean> itemBeanList = new ArrayList<>();
    }
}
