/*
 * Carries one sport session as a plain mutable object that ProHealthActivityDao maps to a table
 * row through its getters and setters. It implements Serializable, so a whole session can be
 * written with Java object serialization, heart rate JSON included. Nothing here checks values or
 * keeps the separate time fields in step with date.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.io.Serializable;

/**
 * One sport session. date is its start; durations are seconds, distance metres;
 * dataFrom is 1 for a session recorded by the app and 2 for one from the band; hr_data_vlaue_json
 * is a JSON int array of heart rate samples.
 * Stored by {@link ProHealthActivityDao} in table "PRO_HEALTH_ACTIVITY".
 */
public class ProHealthActivity implements Serializable {
    /**
     * Fixed rather than computed, so adding or removing fields leaves it unchanged; older
     * serialized sessions still deserialize, with missing fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until inserted; the DAO then stores the row id here.
     */
    public Long dataId;
    /**
     * May be null, in which case the DAO leaves its column NULL.
     */
    public String macAddress;
    /**
     * year through second break the start time into parts while date holds it as a Date; the class
     * derives neither from the other, so each is set on its own.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int step;
    /**
     * In seconds, so 1800 is a 30-minute session.
     */
    public int durations;
    public int calories;
    /**
     * Metres, so 5 km is stored as 5000; as an int it holds no fractions of a metre.
     */
    public int distance;
    public int avg_hr_value;
    public int max_hr_value;
    /**
     * Minutes in each heart rate zone, the same five counters ProHealthHeartRate keeps for a whole
     * day.
     */
    public int warmUpMins;
    public int burn_fat_mins;
    public int aerobic_mins;
    public int anaerobicMins;
    public int limit_mins;
    /**
     * A JSON array kept as a String, for example [72,75,80]; the field does no parsing, so any
     * text is stored as is, and null leaves the column NULL.
     */
    public String hr_data_vlaue_json;
    public int dataFrom;
    /**
     * Persisted as 1 or 0; getIsUploaded is the accessor the DAO calls.
     */
    public boolean isUploaded;
    /**
     * Nullable; stored as epoch milliseconds from getTime, and left NULL when null.
     */
    public java.util.Date date;

    public ProHealthActivity() {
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDurations() {
        return durations;
    }

    public void setDurations(int durations) {
        this.durations = durations;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvg_hr_value() {
        return avg_hr_value;
    }

    public void setAvg_hr_value(int avg_hr_value) {
        this.avg_hr_value = avg_hr_value;
    }

    public int getMax_hr_value() {
        return max_hr_value;
    }

    public void setMax_hr_value(int max_hr_value) {
        this.max_hr_value = max_hr_value;
    }

    public int getWarmUpMins() {
        return warmUpMins;
    }

    public void setWarmUpMins(int warmUpMins) {
        this.warmUpMins = warmUpMins;
    }

    public int getBurn_fat_mins() {
        return burn_fat_mins;
    }

    public void setBurn_fat_mins(int burn_fat_mins) {
        this.burn_fat_mins = burn_fat_mins;
    }

    public int getAerobic_mins() {
        return aerobic_mins;
    }

    public void setAerobic_mins(int aerobic_mins) {
        this.aerobic_mins = aerobic_mins;
    }

    public int getAnaerobicMins() {
        return anaerobicMins;
    }

    public void setAnaerobicMins(int anaerobicMins) {
        this.anaerobicMins = anaerobicMins;
    }

    public int getLimit_mins() {
        return limit_mins;
    }

    public void setLimit_mins(int limit_mins) {
        this.limit_mins = limit_mins;
    }

    public String getHr_data_vlaue_json() {
        return hr_data_vlaue_json;
    }

    public void setHr_data_vlaue_json(String hr_data_vlaue_json) {
        this.hr_data_vlaue_json = hr_data_vlaue_json;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
