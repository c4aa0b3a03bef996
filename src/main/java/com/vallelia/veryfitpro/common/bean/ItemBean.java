package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * A chart point. Day charts use offTime (offset in minutes) with maxValue/minValue; week, month
 * and year charts use the day (year, month, day) with maxValue/minValue.
 */
public class ItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int offTime;
    public int maxValue;
    public int minValue;
    public int year;
    public int month;
    public int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
