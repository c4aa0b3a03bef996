/*
 * Holds one row of PRO_HEALTH_SP_O2_ITEM in public fields with matching accessors, which
 * ProHealthSpO2ItemDao uses when it binds and reads rows.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One blood oxygen reading; offset is the step from the previous reading and a value of 0 means none.
 * Stored by {@link ProHealthSpO2ItemDao} in table "PRO_HEALTH_SP_O2_ITEM".
 */
public class ProHealthSpO2Item implements DayRecord {
    /**
     * Null until an insert, when the DAO sets it to the row id SQLite assigned.
     */
    public Long dataId;
    /**
     * Stored as NULL when it is null.
     */
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * Stored in the OFFSET column. The DAO copies it without changing it.
     */
    public int offset;
    /**
     * Stored in the VALUE column as an int.
     */
    public int value;
    /**
     * Nullable and kept as epoch milliseconds in DATE. It is independent of the separate year,
     * month and day fields.
     */
    public java.util.Date date;

    /**
     * The DAO builds rows into objects made with this constructor and then sets every field.
     */
    public ProHealthSpO2Item() {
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
