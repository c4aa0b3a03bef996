package com.vallelia.veryfitpro.common.bean;

import java.util.List;
import java.util.Map;

/**
 * A weight row: current and previous weight in the user's unit, the target, the time text, and
 * seven chart slots ({"MM/dd" : weight text}, or null).
 */
public class TimeLineWeightData extends TimeLineBean {
    public float curWeightValue;
    public float lastWeightValue;
    public String weightUnit;
    public String lastWeightStr;
    public String targetStr;
    public int targetValue;
    public int resourceId;
    public String time;
    public List<Map<String, String>> arrayList;

    public TimeLineWeightData() {
        super(3);
    }
}
