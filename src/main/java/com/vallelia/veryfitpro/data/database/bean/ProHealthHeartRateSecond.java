/*
 * Plain holder with public fields and matching accessors for one day's record, including two
 * lists. The ten-argument constructor fills every field in declaration order, while the empty one
 * leaves the lists and date null and the ints 0.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;
import java.util.List;

/**
 * A day's heart rate at second resolution: startTime (seconds) of the first reading, resting rate,
 * the zones and the readings. Stored by ProHealthHeartRateSecondDao.
 */
public class ProHealthHeartRateSecond {
    /**
     * Null until a row id is assigned.
     */
    public Long dataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int startTime;
    public int silentHR;
    /**
     * Stored by reference: the constructor and setter keep the list passed in, not a copy, so
     * later changes to that list show up here.
     */
    public List<ProHealthHeartRateSecond_Interval> hr_interval;
    /**
     * Also kept by reference; may be null after the no-argument constructor, so callers must check
     * before iterating.
     */
    public List<ProHealthHeartRateSecondItem> items;
    /**
     * java.util.Date is mutable and is held by reference, so changing the passed Date afterwards
     * changes this record too.
     */
    public Date date;

    public ProHealthHeartRateSecond() {
    }

    /**
     * year, month, day, startTime and silentHR are all int, so the compiler cannot catch them
     * being passed in the wrong order.
     */
    public ProHealthHeartRateSecond(Long dataId, String macAddress, int year, int month, int day, int startTime,
                                    int silentHR, List<ProHealthHeartRateSecond_Interval> hr_interval,
                                    List<ProHealthHeartRateSecondItem> items, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.startTime = startTime;
        this.silentHR = silentHR;
        this.hr_interval = hr_interval;
        this.items = items;
        this.date = date;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSilentHR() {
        return silentHR;
    }

    public void setSilentHR(int silentHR) {
        this.silentHR = silentHR;
    }

    public List<ProHealthHeartRateSecond_Interval> getHr_interval() {
        return hr_interval;
    }

    public void setHr_interval(List<ProHealthHeartRateSecond_Interval> hr_interval) {
        this.hr_interval = hr_interval;
    }

    public List<ProHealthHeartRateSecondItem> getItems() {
        return items;
    }

    public void setItems(List<ProHealthHeartRateSecondItem> items) {
        this.items = items;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
