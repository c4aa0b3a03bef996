// Replacement for the band SDK (com.vallelia.ble), local part, written from the app's callers.
package com.vallelia.ble.data.manage.database;

import java.util.Date;

/**
 * Common part of the SDK's health records: the band, the day (month 1..12) and the record's date.
 * toString() lists the fields, as the app logs the records it receives.
 */
public abstract class HealthRecord {
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public Date date;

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + new com.google.gson.Gson().toJson(this);
    }
}
