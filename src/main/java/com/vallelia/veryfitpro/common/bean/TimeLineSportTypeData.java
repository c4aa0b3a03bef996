package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import java.util.List;

/**
 * A sport row: the session, its heart rate samples, and whether it has heart rate and a drawable
 * track. Its type is 1 (TYPE_SPORT_TYPE) or 2 (TYPE_RUNNING), set by the timeline builder.
 */
public class TimeLineSportTypeData extends TimeLineBean {
    private ProHealthActivity sportData;
    private List<TimeLineHeartRateItem> values;
    public boolean hasHeartRate;
    public boolean hasLatLng;

    public TimeLineSportTypeData() {
        super(1);
    }

    public ProHealthActivity getSportData() {
        return sportData;
    }

    public void setSportData(ProHealthActivity sportData) {
        this.sportData = sportData;
    }

    public List<TimeLineHeartRateItem> getValues() {
        return values;
    }

    public void setValues(List<TimeLineHeartRateItem> values) {
        this.values = values;
    }
}
