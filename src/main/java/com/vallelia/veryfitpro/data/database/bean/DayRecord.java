package com.vallelia.veryfitpro.data.database.bean;

import java.util.Date;

/** A stored record that belongs to one band and one day. */
public interface DayRecord {
    void setMacAddress(String macAddress);

    void setYear(int year);

    void setMonth(int month);

    void setDay(int day);

    void setDate(Date date);
}
