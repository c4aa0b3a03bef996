/*
 * Carries one weight reading: the time as year, month, day, hour and minute plus a date value, the
 * current weight with its unit code, and the previous weight with its own unit code.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One weighing; date is its time in epoch milliseconds, the weights are in their unit.
 * Stored by {@link ProWeightDataDao} in table "PRO_WEIGHT_DATA".
 */
public class ProWeightData {
    /**
     * Null until ProWeightDataDao.updateKeyAfterInsert writes the new row id here;
     * ProWeightDataDao.hasKey tests exactly this null.
     */
    public Long dataId;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    /**
     * Primitive long, so it defaults to 0 rather than null and is stored in a NOT NULL column.
     */
    public long date;
    public float currentWeight;
    /**
     * Each weight has its own unit field, so the current and previous readings can carry different
     * unit codes.
     */
    public int currentWeightUnit;
    public float lastWeight;
    public int lastWeightUnit;

    /**
     * Used by ProWeightDataDao.readEntity, which then fills every field from the cursor.
     */
    public ProWeightData() {
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
    }

    public int getCurrentWeightUnit() {
        return currentWeightUnit;
    }

    public void setCurrentWeightUnit(int currentWeightUnit) {
        this.currentWeightUnit = currentWeightUnit;
    }

    public float getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public int getLastWeightUnit() {
        return lastWeightUnit;
    }

    public void setLastWeightUnit(int lastWeightUnit) {
        this.lastWeightUnit = lastWeightUnit;
    }
}
