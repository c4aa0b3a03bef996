/*
 * Holds one day-level row of PRO_HEALTH_SPORT in public fields with matching getters and setters,
 * which ProHealthSportDao calls when it writes and reads rows.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * A day's step summary.
 * Stored by {@link ProHealthSportDao} in table "PRO_HEALTH_SPORT".
 */
public class ProHealthSport implements DayRecord {
    /**
     * Stays null until the DAO inserts the object and stores the row id SQLite assigned.
     */
    public Long dataId;
    /**
     * A null value is written as a NULL MAC_ADDRESS.
     */
    public String macAddress;
    public int year;
    public int month;
    public int day;
    /**
     * The four totals are ints stored in NOT NULL columns, so an unset total is saved as 0.
     */
    public int totalStepCount;
    /**
     * The field name "calory" is also the column name TOTAL_CALORY, so changing one means changing
     * the DAO mapping too.
     */
    public int totalCalory;
    public int totalDistance;
    public int totalActiveTime;
    /**
     * Nullable. The DAO stores it as epoch milliseconds, separately from year, month and day.
     */
    public java.util.Date date;

    /**
     * The DAO creates objects with this constructor before copying each cursor column into them.
     */
    public ProHealthSport() {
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

    public int getTotalStepCount() {
        return totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public int getTotalCalory() {
        return totalCalory;
    }

    public void setTotalCalory(int totalCalory) {
        this.totalCalory = totalCalory;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public void setTotalActiveTime(int totalActiveTime) {
        this.totalActiveTime = totalActiveTime;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
