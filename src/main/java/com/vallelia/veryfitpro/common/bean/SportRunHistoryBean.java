package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;

import java.util.List;

/** A finished run as its detail page shows it: texts, the track, per-kilometre rows and the heart rate chart. */
public class SportRunHistoryBean {
    public String sportType;
    public String sportDuration;
    public String distance;
    public String pace;
    public String carloy;
    public String avgHeartRate;
    public String avgSpeed;
    public String step;
    public List<LatLngBean> latLngBeans;
    public List<HistoryRecordDetailsData> recordDetailsDataList;
    public HistroyRecordHrChartView.DataMode dataMode;
}
