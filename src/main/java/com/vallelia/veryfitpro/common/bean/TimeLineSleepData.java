package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;

/** A sleep row: the sleep, its stages, its start-end text and its length in hours and minutes. */
public class TimeLineSleepData extends TimeLineBean {
    public ProHealthSleep healthSleep;
    public List<ProHealthSleepItem> sleepItems;
    public String timeStr;
    public int hour;
    public int minute;

    public TimeLineSleepData() {
        super(6);
    }
}
