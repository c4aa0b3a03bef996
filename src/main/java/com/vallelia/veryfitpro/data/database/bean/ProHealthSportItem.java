/*
 * Holds one row of PRO_HEALTH_SPORT_ITEM in public fields with matching accessors, which
 * ProHealthSportItemDao uses for binding and reading.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One time slot of a day's steps; a day's items are read back in the order they were stored.
 * Stored by {@link ProHealthSportItemDao} in table "PRO_HEALTH_SPORT_ITEM".
 */
public class ProHealthSportItem implements DayRecord {
    /**
     * Null until the DAO inserts the object and writes the SQLite row id back.
     */
    public Long dataId;
    /**
     * Nullable, in which case it is stored as a NULL MAC_ADDRESS.
     */
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * stepCount, calory and distance are ints in NOT NULL columns, so an unset value is stored as
     * 0.
     */
    public int stepCount;
    public int calory;
    public int distance;
    /**
     * Nullable and stored as epoch milliseconds in DATE. It is separate from the year, month and
     * day fields.
     */
    public java.util.Date date;

    /**
     * readEntity builds each row on an object made by this constructor and then sets every field.
     */
    public ProHealthSportItem() {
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

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
