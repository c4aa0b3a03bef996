/*
 * Plain holder for one row: a day as year, month and day, a MAC address, a minute offset, a value
 * and an optional date, with the getters and setters the DAO uses to bind and read each column.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One heart rate reading of a day; offsetMinute is the step from the previous reading.
 * Stored by {@link ProHealthHeartRateItemDao} in table "PRO_HEALTH_HEART_RATE_ITEM".
 */
public class ProHealthHeartRateItem implements DayRecord {
    /**
     * Null until the row is inserted; the DAO then sets it to the row id.
     */
    public Long dataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * Stored in a NOT NULL column, so an offset never set is saved as 0.
     */
    public int offsetMinute;
    public int heartRaveValue;
    /**
     * May be null; held in the DATE column as milliseconds.
     */
    public java.util.Date date;

    public ProHealthHeartRateItem() {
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

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getHeartRaveValue() {
        return heartRaveValue;
    }

    public void setHeartRaveValue(int heartRaveValue) {
        this.heartRaveValue = heartRaveValue;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
