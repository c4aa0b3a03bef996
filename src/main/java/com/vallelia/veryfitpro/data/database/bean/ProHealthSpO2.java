/*
 * Holds one row of PRO_HEALTH_SP_O2 in public fields with matching getters and setters, which
 * ProHealthSpO2Dao calls when it binds and reads rows.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * A day's blood oxygen header; startTime is minutes since midnight.
 * Stored by {@link ProHealthSpO2Dao} in table "PRO_HEALTH_SP_O2".
 */
public class ProHealthSpO2 implements DayRecord {
    /**
     * Stays null until the DAO inserts the object and writes the new row id back through
     * setDataId.
     */
    public Long dataId;
    /**
     * May be null, in which case it is stored as a NULL MAC_ADDRESS.
     */
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int startTime;
    /**
     * Nullable and stored separately from year, month and day; no code shown here keeps it
     * consistent with them.
     */
    public java.util.Date date;

    /**
     * readEntity creates objects through this no-argument constructor and then sets every field.
     */
    public ProHealthSpO2() {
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

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
