/*
 * Plain holder for one sleep-stage row: a day, a MAC address, an end hour and minute, a minute
 * offset, a status code and an optional date, with getters and setters for each field.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One sleep stage. It belongs to the sleep of the same day and end time.
 * Stored by {@link ProHealthSleepItemDao} in table "PRO_HEALTH_SLEEP_ITEM".
 */
public class ProHealthSleepItem implements DayRecord {
    /**
     * An object type, so null can mark an item that has no id yet.
     */
    public Long sleepDataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * These two fields should carry the owning sleep's sleepEndedTimeH and sleepEndedTimeM; for
     * example, a sleep ending at 6:30 gives its stages 6 and 30.
     */
    public int sleepEndedTimeH;
    public int sleepEndedTimeM;
    /**
     * Plain int, so a stage with no offset set holds 0.
     */
    public int offsetMinute;
    public int sleepStatus;
    /**
     * May be null; nothing in this class fills it in.
     */
    public java.util.Date date;

    public ProHealthSleepItem() {
    }

    public Long getSleepDataId() {
        return sleepDataId;
    }

    public void setSleepDataId(Long sleepDataId) {
        this.sleepDataId = sleepDataId;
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

    public int getSleepEndedTimeH() {
        return sleepEndedTimeH;
    }

    public void setSleepEndedTimeH(int sleepEndedTimeH) {
        this.sleepEndedTimeH = sleepEndedTimeH;
    }

    public int getSleepEndedTimeM() {
        return sleepEndedTimeM;
    }

    public void setSleepEndedTimeM(int sleepEndedTimeM) {
        this.sleepEndedTimeM = sleepEndedTimeM;
    }

    public int getOffsetMinute() {
        return offsetMinute;
    }

    public void setOffsetMinute(int offsetMinute) {
        this.offsetMinute = offsetMinute;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
