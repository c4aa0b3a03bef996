package com.vallelia.veryfitpro.common.bean;

/**
 * The live values of a running sport, as text, plus percent of the target (0..1), its text and the
 * GPS signal level (0 = none).
 */
public class SportRunningBean {
    public String duration;
    public String distance;
    public String calorie;
    public String heartRate;
    public String pace;
    public String speed;
    public String step;
    public float percent;
    public String precentText;
    public int signalValue;
}
