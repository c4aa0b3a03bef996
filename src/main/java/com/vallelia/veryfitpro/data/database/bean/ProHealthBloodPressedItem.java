/*
 * Holds one blood pressure reading as a plain mutable object that ProHealthBloodPressedItemDao
 * copies to and from a table row through its getters and setters, with no checks of its own.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One blood pressure reading; recordDate is its time in epoch milliseconds.
 * Stored by {@link ProHealthBloodPressedItemDao} in table "PRO_HEALTH_BLOOD_PRESSED_ITEM".
 */
public class ProHealthBloodPressedItem implements DayRecord {
    /**
     * Maps to the _id column; null until inserted, after which the DAO stores the SQLite row id
     * here.
     */
    public Long bloodPressedItemId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * A primitive, so it always has a value and its column is NOT NULL; an unset reading stores 0.
     */
    public long recordDate;
    /**
     * Nothing here checks the two readings against each other or against any range.
     */
    public int sys_blood;
    public int dias_blood;
    /**
     * Nullable, unlike recordDate; the class keeps no link between the two.
     */
    public java.util.Date date;

    public ProHealthBloodPressedItem() {
    }

    public Long getBloodPressedItemId() {
        return bloodPressedItemId;
    }

    public void setBloodPressedItemId(Long bloodPressedItemId) {
        this.bloodPressedItemId = bloodPressedItemId;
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

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public int getSys_blood() {
        return sys_blood;
    }

    public void setSys_blood(int sys_blood) {
        this.sys_blood = sys_blood;
    }

    public int getDias_blood() {
        return dias_blood;
    }

    public void setDias_blood(int dias_blood) {
        this.dias_blood = dias_blood;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
