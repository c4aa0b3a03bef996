/*
 * Plain holder for one sleep row: a day, a MAC address, the end hour and minute, total, light and
 * deep minutes, three counts and an optional date. Its getters and setters are what the DAO uses
 * to bind and read each column.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * One sleep session. A day can hold several, told apart by their end time.
 * Stored by {@link ProHealthSleepDao} in table "PRO_HEALTH_SLEEP".
 */
public class ProHealthSleep implements DayRecord {
    /**
     * Kept in the _id column; null until the DAO writes the inserted row id back.
     */
    public Long sleepDataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * The end time is split into two int columns, so matching a session by end time means matching
     * both; for example, 7:05 is stored as H 7 and M 5.
     */
    public int sleepEndedTimeH;
    public int sleepEndedTimeM;
    /**
     * Nothing here ties the total to light plus deep minutes; each is stored as given.
     */
    public int totalSleepMinutes;
    public int lightSleepMinutes;
    public int deepSleepMinutes;
    public int awakeCount;
    public int lightSleepCount;
    public int deepSleepCount;
    /**
     * May be null; kept in the DATE column as milliseconds since the epoch.
     */
    public java.util.Date date;

    public ProHealthSleep() {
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

    public int getTotalSleepMinutes() {
        return totalSleepMinutes;
    }

    public void setTotalSleepMinutes(int totalSleepMinutes) {
        this.totalSleepMinutes = totalSleepMinutes;
    }

    public int getLightSleepMinutes() {
        return lightSleepMinutes;
    }

    public void setLightSleepMinutes(int lightSleepMinutes) {
        this.lightSleepMinutes = lightSleepMinutes;
    }

    public int getDeepSleepMinutes() {
        return deepSleepMinutes;
    }

    public void setDeepSleepMinutes(int deepSleepMinutes) {
        this.deepSleepMinutes = deepSleepMinutes;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getLightSleepCount() {
        return lightSleepCount;
    }

    public void setLightSleepCount(int lightSleepCount) {
        this.lightSleepCount = lightSleepCount;
    }

    public int getDeepSleepCount() {
        return deepSleepCount;
    }

    public void setDeepSleepCount(int deepSleepCount) {
        this.deepSleepCount = deepSleepCount;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
