/*
 * Holds one swim session as the band reports it: a start time split into year through second plus
 * a Date, the summary figures, and a list of per-lap details. Every field is public and also
 * reachable through plain getters and setters, so both routes read and write the same values.
 * Nothing keeps the split time fields and date in step, and nothing checks any range, so callers
 * must fill them consistently.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One swim: start time, type (1/2 as the band reports it), calories, distance (m), duration (s),
 * laps, stroke and SWOLF figures and one detail per lap. Stored by ProHealthSwimmingDao.
 */
public class ProHealthSwimming implements Serializable {
    /**
     * Fixed so that instances serialized with this class layout stay readable after edits that
     * keep the fields compatible; changing field types or removing fields would still break old
     * data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it can hold null where no key is set, unlike the int fields, which default to 0.
     */
    public Long dataId;
    public String macAddress;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int calories;
    public int distance;
    public int duration;
    public int trips;
    public int averageSWOLF;
    public int totalStrokesNumber;
    public int swimmingPosture;
    public int poolDistance;
    public int confirmDistance;
    /**
     * The constructor and setItems store the caller's list as given, with no copy, so later edits
     * to that list show through here.
     */
    public List<ProHealthSwimmingDetail> items;
    /**
     * A mutable Date stored by reference, like items; it is not derived from year through second.
     */
    public Date date;

    /**
     * Leaves every int at 0 and leaves dataId, macAddress, items and date null; the fields are
     * expected to be set afterwards.
     */
    public ProHealthSwimming() {
    }

    /**
     * Takes every field in declaration order; since most of them are int, swapped arguments such
     * as distance and duration compile without complaint and are stored silently.
     */
    public ProHealthSwimming(Long dataId, String macAddress, int year, int month, int day, int hour, int minute, int second,
                             int type, int calories, int distance, int duration, int trips,
                             int averageSWOLF, int totalStrokesNumber, int swimmingPosture, int poolDistance, int confirmDistance,
                             List<ProHealthSwimmingDetail> items, Date date) {
        this.dataId = dataId;
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.type = type;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.trips = trips;
        this.averageSWOLF = averageSWOLF;
        this.totalStrokesNumber = totalStrokesNumber;
        this.swimmingPosture = swimmingPosture;
        this.poolDistance = poolDistance;
        this.confirmDistance = confirmDistance;
        this.items = items;
        this.date = date;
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

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTrips() {
        return trips;
    }

    public void setTrips(int trips) {
        this.trips = trips;
    }

    public int getAverageSWOLF() {
        return averageSWOLF;
    }

    public void setAverageSWOLF(int averageSWOLF) {
        this.averageSWOLF = averageSWOLF;
    }

    public int getTotalStrokesNumber() {
        return totalStrokesNumber;
    }

    public void setTotalStrokesNumber(int totalStrokesNumber) {
        this.totalStrokesNumber = totalStrokesNumber;
    }

    public int getSwimmingPosture() {
        return swimmingPosture;
    }

    public void setSwimmingPosture(int swimmingPosture) {
        this.swimmingPosture = swimmingPosture;
    }

    public int getPoolDistance() {
        return poolDistance;
    }

    public void setPoolDistance(int poolDistance) {
        this.poolDistance = poolDistance;
    }

    public int getConfirmDistance() {
        return confirmDistance;
    }

    public void setConfirmDistance(int confirmDistance) {
        this.confirmDistance = confirmDistance;
    }

    /**
     * Returns the stored list itself, which may be null, so callers can change the record's
     * details through it.
     */
    public List<ProHealthSwimmingDetail> getItems() {
        return items;
    }

    public void setItems(List<ProHealthSwimmingDetail> items) {
        this.items = items;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
