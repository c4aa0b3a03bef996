/*
 * Holds one day's goal values as a plain mutable object. ProDailyGoalDao copies it to and from a
 * table row, field by field, through the getters and setters. The class does no checking of its
 * own.
 */
package com.vallelia.veryfitpro.data.database.bean;

/**
 * The goals of one day: steps, sleep minutes and target weight in kg and lb.
 * Stored by {@link ProDailyGoalDao} in table "PRO_DAILY_GOAL".
 */
public class ProDailyGoal {
    /**
     * Null until the row is inserted; the DAO then writes the SQLite row id here, and a non-null
     * value marks the goal as stored.
     */
    public Long dataId;
    public int year;
    public int month;
    public int day;
    /**
     * Nothing checks the range, so zero or negative goals are kept as given.
     */
    public int step;
    public int sleep;
    public float metricWeight;
    public float inchWeight;

    public ProDailyGoal() {
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public float getMetricWeight() {
        return metricWeight;
    }

    public void setMetricWeight(float metricWeight) {
        this.metricWeight = metricWeight;
    }

    public float getInchWeight() {
        return inchWeight;
    }

    public void setInchWeight(float inchWeight) {
        this.inchWeight = inchWeight;
    }
}
