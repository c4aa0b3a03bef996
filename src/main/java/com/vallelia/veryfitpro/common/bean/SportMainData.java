package com.vallelia.veryfitpro.common.bean;

/** Totals of one sport type for the sport page: sessions, calories, distance and average pace, as text. */
public class SportMainData {
    public String totalCount;
    public String totalCalorie;
    public String totalDistance;
    public String avSpeed;
}
